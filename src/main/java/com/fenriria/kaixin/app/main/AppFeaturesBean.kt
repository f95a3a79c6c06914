/*
 * Mutable holder for one feature cell; its defaults are an empty name, icon id 0 and no operate
 * action.
 */
package com.fenriria.kaixin.app.main

import androidx.annotation.DrawableRes

/**
 * 我的页面功能格子的一项：名称、图标和点击后的操作
 */
class AppFeaturesBean {
    var name: String = ""

    @DrawableRes
    var iconResourceId: Int = 0

    var operate: AppFeaturesOperate? = null
}

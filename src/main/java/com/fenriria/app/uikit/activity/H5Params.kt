package com.fenriria.app.uikit.activity

import java.io.Serializable

/**
 * H5Activity 的打开参数，经 Intent 序列化传递
 */
class H5Params : Serializable {
    // 页面地址，非 http 开头时拼接 base_h5_url
    var url: String? = null
    // 标题，为空时显示网页标题
    var title: String? = null
    // 全屏时隐藏标题栏，网页铺到状态栏下
    var fullScreen: Boolean = false
    // 状态栏深色字体
    var darkFont: Boolean = true
    // 下拉刷新
    var isEnableDropDownRefresh: Boolean = false
}

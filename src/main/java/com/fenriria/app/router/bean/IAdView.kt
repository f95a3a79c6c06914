package com.fenriria.app.router.bean

/**
 * 已展示的广告视图, 页面关闭或刷新时销毁
 */
interface IAdView {
    fun destroy()
}

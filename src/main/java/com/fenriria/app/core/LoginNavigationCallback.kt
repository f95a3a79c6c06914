package com.fenriria.app.core

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 路由被登录拦截器中断时打开登录页
 */
class LoginNavigationCallback : NavigationCallback {
    override fun onFound(postcard: Postcard) {
    }

    override fun onLost(postcard: Postcard) {
    }

    override fun onArrival(postcard: Postcard) {
    }

    override fun onInterrupt(postcard: Postcard) {
        ARouter.getInstance().build("/appLogin/login").navigation(postcard.context)
    }
}

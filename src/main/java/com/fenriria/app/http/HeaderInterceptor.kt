/*
 * Adds fixed JSON, app and platform headers, plus the pid and token supplied by the IAppService
 * found through ARouter, to every request passing through the client, then forwards the rebuilt
 * request down the chain.
 */
package com.fenriria.app.http

import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.router.services.IAppService
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("Content-Type", "application/json")
        requestBuilder.addHeader("app_id", BaseApp.context.getString(com.fenriria.app.common.R.string.app_id))
        requestBuilder.addHeader("platform", "ANDROID")
        // The service is looked up afresh for each of these two headers on every request.
        requestBuilder.addHeader("pid", ARouter.getInstance().navigation(IAppService::class.java).getPid())
        requestBuilder.addHeader("token", ARouter.getInstance().navigation(IAppService::class.java).getToken())
        return chain.proceed(requestBuilder.build())
    }
}

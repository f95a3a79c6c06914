/*
 * Exposes the JD Kepler SDK to other modules through the IJdService router interface. initSdk
 * starts the SDK's asynchronous initialization with the app key and secret. openJdPage runs the
 * SDK's web view login flow in the given activity.
 */
package com.fenriria.app.jd

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.IValueCallback
import com.kepler.jd.Listener.AsyncInitListener
import com.kepler.jd.Listener.LoginListener
import com.kepler.jd.login.KeplerApiBaseManager
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.hybrid.webview.JDWebC
import com.fenriria.app.router.services.IJdService

/**
 * This path must equal UIKitRouter.Services.jdServiceRoute, the constant callers use to look this
 * provider up through ARouter.
 */
@Route(path = "/moduleJd/jdService")
class JdServiceImpl : IJdService {


    override fun init(context: Context) {
    }

    override fun initSdk(
        application: Application,
        appKey: String,
        keySecret: String,
    ) {
        // Completion is reported through the listener rather than on return, so initSdk returns
        // before the SDK is ready; JDWebC.create() supplies the web view the SDK uses.
        KeplerApiBaseManager.asyncInitSdk(
            application,
            appKey,
            keySecret,
            "",
            object : AsyncInitListener {
                override fun onSuccess() {
                }

                override fun onFailure() {
                }
            },
            JDWebC.create()
        )

    }

    override fun checkAuthorization(callback: IValueCallback<Boolean>) {

    }

    override fun openJdPage(
        activity: Activity,
        callback: IValueCallback<Any?>,
    ) {
        // Login runs through the Kepler web view service against the passed activity, and its
        // outcome arrives on the LoginListener as an auth result or an error code.
        KeplerApiManager.getWebViewService().login(
            activity, object : LoginListener {
                override fun authSuccess(result: Any?) {
                }

                override fun authFailed(errorCode: Int) {
                }
            }
        )
    }


}

/*
 * Runs the start sequence in one lifecycle coroutine. The token is loaded first so that the later
 * login check sees it. A failed app info response, or any exception, shows a toast and leaves the
 * launcher open. A failed user fetch only shows a toast and still reaches the main screen.
 */
package com.zallevio.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.UIKitRouter
import com.fenriria.app.router.services.IOssService
import kotlinx.coroutines.launch

/**
 * Start screen: loads the saved token, the app info (and OSS), the user and wallet when logged in,
 * then opens the main screen.
 */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationViewModel.loadToken()
        lifecycleScope.launch {
            try {
                val info = NetworkDataSource.getApplicationInfo()
                if (!info.isSuccess) {
                    ToastUtils.show(info.msg)
                    return@launch
                }
                // A successful response without data throws here, and the catch below turns that
                // into a toast.
                ApplicationViewModel.setAppInfo(info.data!!)
                info.data!!.ossConfig?.let {
                    // The OSS provider resolves through the IOssService entry in
                    // RouteTables.Providers.
                    ARouter.getInstance().navigation(IOssService::class.java).initOss(applicationContext, it)
                }
                if (ApplicationViewModel.getLoginStatus().value == true) {
                    val user = NetworkDataSource.getUserInfo()
                    if (!user.isSuccess) ToastUtils.show(user.msg)
                    // Runs even after a failed fetch, so it can receive null data.
                    ApplicationViewModel.updateUserWarp(user.data)
                }
                ARouter.getInstance().build(UIKitRouter.Activity.mainRoute).navigation(this@LauncherActivity)
                // Finishing after navigation keeps Back from returning to the launcher.
                finish()
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }
}

/*
 * Exposes app-level state to other modules through the IAppService route. Most getters read
 * straight from ApplicationViewModel. The pid text and the login callback live in companion
 * fields, so they are shared by every instance ARouter creates. init must run before getPid
 * returns anything but an empty string, and setLoginCallback must come before getLoginCallback.
 */
package com.fenriria.app.core

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.utils.LogUtils
import com.fenriria.app.core.dialgo.CustomerDialog
import com.fenriria.app.router.services.IAppService
import java.io.IOException
import java.io.InputStream

@Route(path = "/moduleCore/appService")
class AppServiceImpl : IAppService {

    companion object {
        private var navigationCallback: IValueCallback<Int>? = null
        private  var pid = ""
    }
    override fun init(context: Context) {
        var inputStream: InputStream? = null
        try {
            //读取assets下的文件
            inputStream = context.getResources().getAssets().open("pid")
            // InputStream.readAllBytes is only available from Android 13. Older versions take a
            // single read into a 1024-byte buffer, so at most 1024 bytes reach pid.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val buffer = ByteArray(1024)
                val bytesRead = inputStream.read(buffer)
                // read returns -1 at end of stream, so an empty asset leaves pid unchanged.
                if (bytesRead > 0) {
                    AppServiceImpl.pid = String(buffer, 0, bytesRead)
                }
            }
            else {
                AppServiceImpl.pid = inputStream.readAllBytes().toString(charset = Charsets.UTF_8)
            }
            LogUtils.log(pid)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    override fun showLoginPage(fragmentManager: FragmentManager) {
       val dialog = CustomerDialog()
        dialog.showDialog(fragmentManager)
    }

    override fun getChannel(): String {
        return ApplicationViewModel.getAppInfo().h5Version
    }

    override fun getToken(): String {
        return ApplicationViewModel.getToken()
    }

    override fun getUserId(): String {
        // Gives an empty string until user info has been loaded.
        return ApplicationViewModel.getUserInfoLiveData().value?.id?.toString().orEmpty()
    }

    override fun isLogin(): Boolean {
        // A null LiveData value counts as logged out.
        return ApplicationViewModel.getLoginStatus().value == true
    }

    override fun setLoginCallback(navigationCallback: IValueCallback<Int>) {
        AppServiceImpl.navigationCallback = navigationCallback
    }

    override fun getLoginCallback(): IValueCallback<Int> {
        // Throws if setLoginCallback has not run first.
        return navigationCallback!!
    }

    override fun clearLogin() {
            ApplicationViewModel.logout()
    }

    override fun getPid(): String {
        return AppServiceImpl.pid
    }

    override fun getAppKey(): String {
        // A missing wxAppId yields an empty string; getAppInfo itself throws if setAppInfo has not
        // run.
        return ApplicationViewModel.getAppInfo().wxAppId?:""
    }

}

/*
 * Holds the login screen's state and runs either a WeChat authorization login or a
 * phone-and-password login, reporting progress through the base class's loading state. The
 * agreement flag and login mode are LiveData that the screen observes, while phone and password
 * are plain fields the screen writes before a click. onLoginClick is the only public entry: it
 * stops until agreement is true, then dispatches on the mode. Each path that logs in saves the
 * auth token, fetches user info and finishes the passed Context, which must be an Activity.
 */
package com.fenriria.kaixin.app.login.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.utils.DeviceUtil
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.DataState
import com.fenriria.app.core.LoadingState
import com.fenriria.app.core.mvvm.BaseViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.http.response.WxOauthResponse
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.kaixin.app.login.activity.BindPhoneActivity
import kotlinx.coroutines.launch

/**
 *  登录
 */
class LoginViewModel : BaseViewModel() {

    /**
     *  登录模式
     */
    enum class LoginMode {
        PASSWORD,
        WE_CHAT
    }

    private val agreedState = MutableLiveData(false)
    /**
     * Starts as WE_CHAT, so a first agreed click goes to WeChat authorization.
     */
    private val loginModeState = MutableLiveData(LoginMode.WE_CHAT)
    /**
     * Set to the current time on each click made without agreement, so every refused click emits a
     * new value.
     */
    private val lastClickTime = MutableLiveData(0L)

    val agreed: LiveData<Boolean> = agreedState
    val loginMode: LiveData<LoginMode> = loginModeState
    val lastClickTimeLive: LiveData<Long> = lastClickTime

    /**
     * Written by the screen; onLoginClick only checks that they are non-empty.
     */
    var phone: String = ""
    var password: String = ""

    /**
     *  切换登录方式
     */
    fun toggleLoginMode() {
        // Setting value requires the main thread; any mode other than WE_CHAT switches back to
        // WE_CHAT.
        loginModeState.value = if (loginMode.value == LoginMode.WE_CHAT) {
            LoginMode.PASSWORD
        } else {
            LoginMode.WE_CHAT
        }
    }

    /**
     *  切换协议同意
     */
    fun toggleAgreed() {
        // The initial false keeps the non-null assertion from failing; the new value is posted, so
        // agreedState.value holds the old one until the main thread applies it.
        agreedState.postValue(!agreedState.value!!)
    }

    /**
     *  点击登录按钮
     */
    fun onLoginClick(context: Context) {
        // A null value counts as not agreed, and the refused click only records its time.
        if (agreedState.value != true) {
            lastClickTime.postValue(System.currentTimeMillis())
            return
        }
        if (loginMode.value == LoginMode.WE_CHAT) {
            // 微信登录
            loginWithWeChat(context)
        } else {
            // 密码登录
            if (phone.isEmpty()) {
                // Phone is checked before password, so with both empty only the phone prompt
                // shows.
                ToastUtils.show("请输入手机号码")
                return
            }
            if (password.isEmpty()) {
                ToastUtils.show("请输入密码")
                return
            }
            loginWithPhone(context)
        }
    }

    /**
     *  手机号登录
     */
    private fun loginWithPhone(context: Context) {
        // Posted before the coroutine starts, so loading covers the whole request.
        getLoadingState().postValue(LoadingState("", DataState.STATE_LOADING))
        viewModelScope.launch {
            // 密码
            val request = PasswordLoginRequest()
            request.setPassword(password)
            request.setDeviceId(ApplicationViewModel.getChannel())
            request.setPhone(phone)
            request.setOaId("")
            request.setImei(DeviceUtil.getImei())
            val response = NetworkDataSource.loginWithPassword(request)
            if (response.isSuccess()) {
                // 保存认证令牌
                val authToken = response.getData()
                // The token is stored before the getUserInfo call that follows.
                ApplicationViewModel.saveAuthToken(authToken!!)
                val userResponse = NetworkDataSource.getUserInfo(true)
                // Success is posted whether or not user info succeeds; on failure the stored user
                // is not updated, yet the screen still finishes.
                getLoadingState().postValue(LoadingState("", DataState.STATE_SUCCESS))
                // 更新用户会话
                if (userResponse.isSuccess()) {
                    val userWarp = userResponse.getData()
                    // 保存用户信息
                    ApplicationViewModel.updateUserWarp(userWarp!!)
                }
                // 关闭界面
                (context as Activity).finish()
            } else {
                // Only the failure message is shown, and the screen stays open.
                getLoadingState().postValue(LoadingState(response.getMsg(), DataState.STATE_FAILED))
            }
        }
    }

    /**
     *  登录微信账号并获得结果
     */
    private fun loginWithWeChat(context: Context) {
        getLoadingState().postValue(LoadingState("", DataState.STATE_LOADING))
        // Both posts land before the main thread runs, and LiveData delivers only the latest
        // posted value, so observers may see just success before authorization starts.
        getLoadingState().postValue(LoadingState(null, DataState.STATE_SUCCESS))
        // The WeChat service implementation is looked up through ARouter by its interface.
        val weChatService = ARouter.getInstance().navigation(IWeChatService::class.java)
        weChatService.authorize(context, object : IWeChatService.WeChatAuthCallback {
            override fun onSuccess(code: String) {
                getLoadingState().postValue(LoadingState("", DataState.STATE_LOADING))
                viewModelScope.launch {
                    // 使用微信授权的 code 登录
                    val response = NetworkDataSource.loginWithWeChat(code, ApplicationViewModel.getChannel())
                    if (response.isSuccess()) {
                        // Null data ends the coroutine without posting a new state, so the loading
                        // state from onSuccess remains.
                        val oauthResponse: WxOauthResponse = response.getData() ?: return@launch
                        if (!oauthResponse.isOk()) {
                            getLoadingState().postValue(LoadingState(oauthResponse.getErrorMsg(), DataState.STATE_FAILED))
                            return@launch
                        }
                        val phoneSet = oauthResponse.isSettingPhone()
                        if (!phoneSet) {
                            // Accounts without a bound phone clear loading, receive the same code
                            // in BindPhoneActivity, and the login Activity finishes 500 ms later
                            // on the main looper; no token is saved here.
                            getLoadingState().postValue(LoadingState(null, DataState.STATE_SUCCESS))
                            // 绑定手机号码
                            BindPhoneActivity.start(context as Activity, code)
                            // 关闭界面
                            Handler(Looper.getMainLooper()).postDelayed({ context.finish() }, 500)
                            return@launch
                        }
                        val authToken = oauthResponse.getAuthToken()
                        ApplicationViewModel.saveAuthToken(authToken!!)
                        val userResponse = NetworkDataSource.getUserInfo(true)
                        getLoadingState().postValue(LoadingState(null, DataState.STATE_SUCCESS))
                        // 更新用户会话
                        val userWarp = userResponse?.getData()
                        // Unlike the password path, userWarp may be null here and is passed on as
                        // is.
                        ApplicationViewModel.updateUserWarp(userWarp)
                        // 关闭界面
                        (context as Activity).finish()
                    } else {
                        getLoadingState().postValue(LoadingState(response.getMsg(), DataState.STATE_FAILED))
                    }
                }
            }

            override fun onError(error: String?) {
                // Authorization errors use STATE_ERROR, separate from STATE_FAILED, which is used
                // when the login request reports failure.
                getLoadingState().postValue(LoadingState(error, DataState.STATE_ERROR))
            }
        })
    }
}

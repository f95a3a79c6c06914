/*
 * Binds a phone number to a WeChat login. The WeChat code arrives as an intent extra. Sending an
 * SMS code stores the returned request id and starts a 60-second countdown on the send button.
 * Submitting sends the WeChat code, phone, channel, request id and typed code, saves the returned
 * token and refreshes user info. A successful sendSmsCode must come before submitBind, which
 * refuses while no request id is held.
 */
package com.fenriria.kaixin.app.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.WXAppBindRequest
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.ext.hideKeyboard
import com.fenriria.kaixin.app.login.databinding.ActivityBindPhoneBinding
import kotlinx.coroutines.launch

/**
 * 填写 手机号+验证码 进行绑定
 * [com.fenriria.app.http.request.WXAppBindRequest]
 */
class BindPhoneActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initListeners, so every click handler can use it.
     */
    private lateinit var viewBinding: ActivityBindPhoneBinding
    /**
     * The countdown currently running, if any. It is cancelled before a new one replaces it and
     * again in onDestroy, so an old timer stops writing to the button.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Filled from EXTRA_WX_CODE in onCreate and sent unchanged as the bind request's WeChat code.
     */
    private var wxCode: String = ""
    /**
     * Stays empty until an SMS send succeeds; submitBind treats empty as "no code requested yet".
     */
    private var smsCodeRequestId: String = ""
    private fun initListeners() {
        viewBinding.tbBack.setOnClickListener { onBackClick(it)}
        viewBinding.tbSendSmsCode.setOnClickListener { onSendSmsClick(it) }
        viewBinding.tbSubmit.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Starts LoginActivity first and finishes this screen 500 ms later on the main looper.
     */
    private fun onBackClick(view : View) {
        startActivity(Intent(this, LoginActivity::class.java))
        Handler(Looper.getMainLooper()).postDelayed({
            finishSelf()
        }, 500)
    }

    private fun finishSelf(){
        finish()
    }

    private fun onSendSmsClick(view : View) {
        sendSmsCode()
    }

    private fun onSubmitClick(view : View) {
        submitBind()
    }

    /**
     * Checks run in order: phone, then request id, then typed code. The first failure shows a
     * toast and returns before any network call or loading indicator.
     */
    fun submitBind() {
            currentFocus?.hideKeyboard()
            if(viewBinding.tvPhoneEdit.text.isEmpty()) {
                ToastUtils.show("请输入手机号")
                return
            }
            if (smsCodeRequestId.isEmpty()) {
                ToastUtils.show("请获取验证码")
                return
            }
            if(viewBinding.tvSmsCodeEdit.text.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            showLoading()
            // Phone and code text are read inside the coroutine when the request is built.
            scope.launch {
                val request = WXAppBindRequest()
                request.setWxCode(wxCode)
                request.setPhone(viewBinding.tvPhoneEdit.text.toString())
                request.setDeviceId(ApplicationViewModel.getChannel())
                request.setSmsCodeRequestId(smsCodeRequestId)
                request.setPhoneCode(viewBinding.tvSmsCodeEdit.text.toString())
                val response = NetworkDataSource.bindWeChat(request)
                // The loading indicator is hidden on both the success and the failure path before
                // the result is checked.
                hideLoading()
                if (!response.isSuccess) {
                    ToastUtils.show(response.msg)
                    return@launch
                }
                // The response data is passed as the auth token; `!!` throws if a successful
                // response carries null.
                ApplicationViewModel.saveAuthToken(response.data!!)

                // User info is fetched only after the token is saved, and the screen closes once
                // that data has been stored.
                val userInfoResponse = NetworkDataSource.getUserInfo(true)
                ApplicationViewModel.updateUserWarp(userInfoResponse.data)
                finish()
            }
    }

    /**
     * Only the phone field is checked before the SMS request; the phone text is read again inside
     * the coroutine.
     */
    fun sendSmsCode() {
        if(viewBinding.tvPhoneEdit.text.isEmpty()) {
            ToastUtils.show("请输入手机号码")
            return
        }
        showLoading()
        scope.launch {
            val response = NetworkDataSource.getSmsCodeWithBindWeChat(viewBinding.tvPhoneEdit.text.toString())
            hideLoading()
            if(!response.isSuccess) {
                ToastUtils.show(response.msg)
                return@launch
            }
            // Null data becomes an empty string, which keeps submitBind blocked.
            smsCodeRequestId = response.data ?: ""
            countDownTimer?.cancel()
            // 60000 ms total with a tick every 1000 ms. Integer division shows whole seconds, e.g.
            // 45300 ms gives 45300 / 1000 = 45, shown as "45s".
            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val second = millisUntilFinished / 1000
                    viewBinding.tbSendSmsCode.text = "${second}s"
                }

                override fun onFinish() {
                    // Sets the button label back to its original text when the countdown ends.
                    runOnUiThread {
                        viewBinding.tbSendSmsCode.text = "获取验证码"
                    }
                }
            }
            countDownTimer?.start()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .titleBar(R.id.toolbar)
            .navigationBarColor(R.color.transparent)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.transparent)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxCode = intent.getStringExtra(EXTRA_WX_CODE).toString()

        viewBinding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        const val EXTRA_WX_CODE = "WX_CODE"

        /**
         * Puts wxCode under EXTRA_WX_CODE, opens this screen and finishes the calling activity 500
         * ms later.
         */
        fun start(activity: Activity, wxCode: String) {
            val intent = Intent(activity, BindPhoneActivity::class.java)
            intent.putExtra(EXTRA_WX_CODE, wxCode)
            activity.startActivity(intent)
            Handler(Looper.getMainLooper()).postDelayed({
                finishActivity(activity)
            }, 500)
        }

        private fun finishActivity(activity: Activity) {
            activity.finish()
        }
    }
}

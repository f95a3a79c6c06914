/*
 * The login screen offers two modes, password login and WeChat authorization login, and keeps its
 * state in LoginViewModel. initView binds the view model's LiveData (login mode, agreement flag
 * and a click-time value) to the layout, and copies the phone and password fields into the view
 * model as the user types. The public click handlers hand the mode switch and login to the view
 * model. When the app info has no WeChat app id, the mode is flipped once and the switch button is
 * hidden.
 */
package com.fenriria.kaixin.app.login.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.glide.loadRoundImageRes
import com.dj.xny.common.utils.PxUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.mvvm.BaseMvvmActivity
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.views.SpannableText
import com.fenriria.kaixin.app.login.databinding.ActivityLoginBinding
import com.fenriria.kaixin.app.login.dialgo.UserProtocolDialog
import com.fenriria.kaixin.app.login.viewmodel.LoginViewModel

@Route(path = "/appLogin/login")
class LoginActivity : BaseMvvmActivity<LoginViewModel, ActivityLoginBinding>() {

    companion object {

        const val USER_AGREEMENT_URL = "/agreement/user" //用户协议
        const val USER_AGREEMENT_TITLE = "《用户协议》"

        const val PRIVACY_POLICY_URL = "/agreement/privacy"   //隐私政策
        const val PRIVACY_POLICY_TITLE = "《隐私政策》"

        /**
         * Both title constants appear word for word in this hint. setLinks receives all three
         * strings together with the two agreement URLs.
         */
        const val AGREEMENT_HINT_TEXT = "我已阅读并同意《用户协议》和《隐私政策》"
    }

    fun changeLoginMode(view: View) {
        viewModel.toggleLoginMode()
    }

    /**
     * 登录方法
     */
    fun doLogin(view: View) {
        // Passes the activity itself, and the dialog callback below does the same when it retries
        // login.
        viewModel.onLoginClick(this)
    }

    private fun openForgetPassword(view: View) {
        H5Activity.launch(this, H5Params().apply {
            this.url = "/setting-forget-pwd"
            this.fullScreen = true
            this.darkFont = true
        })
    }

    private fun openAgreement(url: String) {
        H5Activity.launch(this, H5Params().apply {
            this.fullScreen = false
            this.darkFont = true
            this.url = url
        })
    }

    private fun toggleProtocol(view: View) {
        viewModel.toggleAgreed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This flip happens before the loginMode observer is attached. Hiding the button means the
        // user cannot flip the mode back.
        if (ApplicationViewModel.getAppInfo().wxAppId.isNullOrBlank()) {
            viewModel.toggleLoginMode()
            binding.btnLoginMode.visibility = View.GONE
        }
        //登录模式修改
        viewModel.loginMode.observe(this) {
            // The empty else branch ignores any other value, including null.
            when (it) {
                //密码登录
                LoginViewModel.LoginMode.PASSWORD -> {
                    binding.btnLoginMode.text = "快捷登录"
                    binding.pwdInclude.passwordLoginLayout.visibility = View.VISIBLE
                    binding.wxInclude.wxLoginLayout.visibility = View.GONE
                    // The icon is cleared because the WeChat branch sets one on the same button.
                    binding.btnLogin.icon = null
                    binding.btnLogin.text = "立即登录"
                }
                //微信登录
                LoginViewModel.LoginMode.WE_CHAT -> {
                    binding.btnLoginMode.text = "密码登录"
                    binding.btnLogin.icon = getDrawable(com.fenriria.kaixin.app.login.R.mipmap.icon_white_wechat_login)
                    binding.btnLogin.text ="微信授权登录"
                    binding.pwdInclude.passwordLoginLayout.visibility = View.GONE
                    binding.wxInclude.wxLoginLayout.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        //忘记密码
        binding.pwdInclude.getPwd.setOnClickListener(this::openForgetPassword)

        // Show the protocol dialog unless the value is 0
        viewModel.lastClickTimeLive.observe(this) {
            // Only a value of exactly 0 is skipped. A null value, or any other number, opens the
            // protocol dialog.
            it?.let {
                if (it == 0L) {
                    return@observe
                }
            }
            val dlg = UserProtocolDialog() {
                // The callback receives a Boolean, and false leaves the agreement state unchanged.
                if (!it) return@UserProtocolDialog
                viewModel.toggleAgreed()
                if (LoginViewModel.LoginMode.WE_CHAT == viewModel.loginMode.value) {
                    // Once the user agrees in WeChat mode, login is started again 800 ms later on
                    // the main thread. Password mode does not retry, so the user has to tap login
                    // again.
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewModel.onLoginClick(this)
                    }, 800)
                }
            }
            dlg.showDialog(this.supportFragmentManager)
        }

        // The hint is only built when the layout provides txProtocol.
        binding.txProtocol?.let {
            val text = SpannableText(this) {
                // The callback receives the agreement URL, which is then opened in a page that is
                // not full screen.
                openAgreement(it)
            }
            text.setLinkColor(com.fenriria.app.resource.R.color.colorPrimary,  false)
            text.setLinks(AGREEMENT_HINT_TEXT, USER_AGREEMENT_TITLE,PRIVACY_POLICY_TITLE,USER_AGREEMENT_URL,PRIVACY_POLICY_URL)
            text.attachTo(it)
        }

        //用户协议是否同意
        viewModel.agreed.observe(this) {
            // The `!!` throws if null is ever posted to agreed.
            binding.cbProtocol.setImageResource(if (it!!) com.fenriria.app.resource.R.mipmap.icon_checkbox_select else com.fenriria.app.resource.R.mipmap.icon_checkbox_normal)
        }

        binding.llProtocol.setOnClickListener(this::toggleProtocol)

        binding.pwdInclude.edPwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so these watchers never write null
                // into the view model.
                viewModel.password = s?.toString() ?: ""
            }

        })

        binding.pwdInclude.edPhoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.phone = s?.toString() ?: ""
            }

        })

        // Both images use the launcher icon. The corner radius is converted from dp to px, 15 dp
        // here and 5 dp for the password layout.
        binding.wxInclude.imgApp.loadRoundImageRes(com.fenriria.app.resource.R.mipmap.ic_launcher,PxUtils.dip2px(this, 15f))
        binding.pwdInclude.imgPwdApp.loadRoundImageRes(com.fenriria.app.resource.R.mipmap.ic_launcher,PxUtils.dip2px(this, 5f))
        // The greeting is followed by the app_name string resource.
        binding.pwdInclude.txPwdAppDesc.text = "你好，欢迎来到${getString(com.fenriria.app.common.R.string.app_name)}"
    }
}

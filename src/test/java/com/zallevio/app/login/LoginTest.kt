/*
 * Robolectric tests of the login flows: password login, WeChat authorisation through the app's
 * entry activities, phone binding for a WeChat account without a phone, the pay entry, and the
 * route guard for logged-out users. openLogin logs out, runs the launcher so app info is loaded,
 * follows the login route, and builds LoginActivity from the intent ARouter started. weChatIntent
 * builds what the WeChat app would deliver, and weChatAnswers feeds it to WXEntryActivity, which
 * must finish right after setup. Results are read from ApplicationViewModel's token and live data,
 * from toasts, and from the intents each step starts.
 */
package com.zallevio.app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import backend.BackendServer.DEMO_PASSWORD
import backend.BackendServer.DEMO_PHONE
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.DataState
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.login.activity.BindPhoneActivity
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.login.dialgo.UserProtocolDialog
import com.fenriria.kaixin.app.main.activity.EditNickNameActivity
import com.fenriria.kaixin.app.main.activity.MeTeamActivity
import com.fenriria.kaixin.app.main.activity.SettingActivity
import com.fenriria.kaixin.app.main.activity.UserInfoActivity
import com.fenriria.kaixin.app.main.activity.WalletReportActivity
import com.fenriria.kaixin.app.main.activity.WalletWithdrawActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zallevio.app.AppTest
import com.zallevio.app.LauncherActivity
import com.zallevio.app.Waits
import com.zallevio.app.wxapi.WXEntryActivity
import com.zallevio.app.wxapi.WXPayEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDateTime

class LoginTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun started(): Intent = Waits.until { shadowOf(app).nextStartedActivity }

    /** Logged out, the launcher loads the app info and opens the main screen. */
    private fun launch() {
        ApplicationViewModel.logout()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        started()
    }

    /** The login route opens the screen as the app's buttons do. */
    private fun openLogin(): LoginActivity {
        launch()
        // Navigating with the application context records the started intent in the shadow
        // application, where started() picks it up.
        ARouter.getInstance().build("/appLogin/login").navigation(app)
        return Robolectric.buildActivity(LoginActivity::class.java, started()).setup().get()
    }

    /** The toast that [action] makes (waits for a new one, as server answers come later). */
    private fun toastOf(action: () -> Unit): String {
        // Counting toasts before the action means an older toast with the same text cannot satisfy
        // the wait; the text is returned only once the count has grown.
        val shown = ShadowToast.shownToastCount()
        action()
        return Waits.until { ShadowToast.getTextOfLatestToast().takeIf { ShadowToast.shownToastCount() > shown } }
    }

    /**
     * Clicking the protocol row toggles agreement; the idle lets the view model update reach the
     * screen.
     */
    private fun agree(login: LoginActivity) {
        login.binding.llProtocol.performClick()
        Waits.idle()
    }

    /** What the WeChat app hands back: the SDK's response bundle plus the extras that the SDK's handleIntent checks. */
    private fun weChatIntent(resp: BaseResp, entry: Class<*>): Intent {
        // toBundle writes the response fields that the entry activity reads back.
        val extras = Bundle().also { resp.toBundle(it) }
        val version = 0x28000000
        return Intent(app, entry).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, version, "com.tencent.mm"))
    }

    private fun weChatAnswers(resp: SendAuth.Resp) {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, weChatIntent(resp, WXEntryActivity::class.java)).setup().get()
        assertTrue(entry.isFinishing)
    }

    /**
     * A successful authorisation answer carrying the given code and state "login".
     */
    private fun authCode(code: String) = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code; state = "login" }

    private fun assertLoggedIn(phone: String) {
        assertTrue(ApplicationViewModel.getToken().isNotEmpty())
        assertEquals(phone, ApplicationViewModel.getUserInfoLiveData().value!!.phone)
    }

    /**
     * Agreement and help pages open H5Activity with an H5Params extra; this returns that page's
     * url.
     */
    private fun h5Url(intent: Intent): String {
        assertEquals(H5Activity::class.java.name, intent.component!!.className)
        return (intent.getSerializableExtra("H5Params") as H5Params).url!!
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * The credit of 1.50 exists before login, so the wallet loaded after login must show it.
     * compareTo is used because BigDecimal.equals also compares scale, and 1.50 would not equal
     * 1.5.
     */
    @Test fun passwordLoginSavesTokenAndLoadsUserAndWallet() {
        server.credit(DEMO_PHONE, "cash", "ad", BigDecimal("1.50"), LocalDateTime.now())
        val login = openLogin()
        val b = login.binding
        b.btnLoginMode.performClick()
        agree(login)
        b.pwdInclude.edPhoneInput.setText(DEMO_PHONE)
        b.pwdInclude.edPwdInput.setText(DEMO_PASSWORD)
        b.btnLogin.performClick()
        Waits.until { login.isFinishing.takeIf { it } }
        assertLoggedIn(DEMO_PHONE)
        assertEquals(0, BigDecimal("1.50").compareTo(ApplicationViewModel.getWalletLiveData().value!!.cash.total))
    }

    /**
     * Without agreement, the login click opens the protocol dialog. Its two clickable spans open
     * the user and privacy pages in that order.
     */
    @Test fun passwordLoginChecksAgreementFieldsAndPassword() {
        val login = openLogin()
        val b = login.binding
        b.btnLoginMode.performClick()
        b.btnLogin.performClick()
        Waits.idle()
        val dialog = login.supportFragmentManager.findFragmentByTag("UserProtocolDialog") as UserProtocolDialog
        val links = dialog.binding.txContent.text as Spanned
        assertEquals(listOf("/agreement/user", "/agreement/privacy"), links.getSpans(0, links.length, ClickableSpan::class.java).map {
            it.onClick(dialog.binding.txContent)
            h5Url(started())
        })
        // Confirming the dialog sets agreed and switches the checkbox to the selected icon.
        dialog.binding.tbOk.performClick()
        Waits.idle()
        assertTrue(login.viewModel.agreed.value!!)
        assertEquals(R.mipmap.icon_checkbox_select, shadowOf(b.cbProtocol.drawable).createdFromResId)
        // Validation runs in order: a missing phone, then a missing password, and only then the
        // server, whose wrong-password answer leaves the loading state failed and no token.
        assertEquals("请输入手机号码", toastOf { b.btnLogin.performClick() })
        b.pwdInclude.edPhoneInput.setText(DEMO_PHONE)
        assertEquals("请输入密码", toastOf { b.btnLogin.performClick() })
        b.pwdInclude.edPwdInput.setText("wrong")
        assertEquals("密码错误", toastOf { b.btnLogin.performClick() })
        assertEquals(DataState.STATE_FAILED, login.viewModel.getLoadingState().value!!.state)
        assertFalse(login.isFinishing)
        assertEquals("", ApplicationViewModel.getToken())
    }

    /**
     * WeChat mode is shown first, and the mode button swaps the two layouts.
     */
    @Test fun modeSwitchForgotPasswordAndAgreementPages() {
        val login = openLogin()
        val b = login.binding
        assertEquals(View.VISIBLE, b.wxInclude.wxLoginLayout.visibility)
        assertEquals(View.GONE, b.pwdInclude.passwordLoginLayout.visibility)
        b.btnLoginMode.performClick()
        assertEquals(View.GONE, b.wxInclude.wxLoginLayout.visibility)
        assertEquals(View.VISIBLE, b.pwdInclude.passwordLoginLayout.visibility)
        b.pwdInclude.getPwd.performClick()
        assertEquals("/setting-forget-pwd", h5Url(started()))
        val text = b.txProtocol.text as Spanned
        assertEquals(listOf("/agreement/user", "/agreement/privacy"), text.getSpans(0, text.length, ClickableSpan::class.java).map {
            it.onClick(b.txProtocol)
            h5Url(started())
        })
    }

    /**
     * An empty wxAppId in the app info hides WeChat login and the mode button, leaving only
     * password login.
     */
    @Test fun withoutWeChatAppIdOnlyPasswordLoginShows() {
        server.appInfo().put("wxAppId", "")
        val b = openLogin().binding
        assertEquals(View.VISIBLE, b.pwdInclude.passwordLoginLayout.visibility)
        assertEquals(View.GONE, b.wxInclude.wxLoginLayout.visibility)
        assertEquals(View.GONE, b.btnLoginMode.visibility)
    }

    /**
     * The registered code belongs to the demo phone, so its answer logs in directly and closes the
     * screen.
     */
    @Test fun weChatLoginOfAccountWithPhoneSavesToken() {
        server.registerWeChatCode("code-demo", DEMO_PHONE)
        val login = openLogin()
        agree(login)
        login.binding.btnLogin.performClick()
        weChatAnswers(authCode("code-demo"))
        Waits.until { login.isFinishing.takeIf { it } }
        assertLoggedIn(DEMO_PHONE)
    }

    /**
     * The fake server knows this code without a phone, so the answer opens BindPhoneActivity and
     * saves no token yet.
     */
    @Test fun weChatLoginWithoutPhoneBindsPhone() {
        server.registerWeChatCode("code-new", null)
        val login = openLogin()
        login.binding.btnLogin.performClick()
        Waits.idle()
        (login.supportFragmentManager.findFragmentByTag("UserProtocolDialog") as UserProtocolDialog).binding.tbOk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        weChatAnswers(authCode("code-new"))
        val intent = started()
        assertEquals(BindPhoneActivity::class.java.name, intent.component!!.className)
        assertEquals("", ApplicationViewModel.getToken())
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        // The code sent by SMS is read back from the fake server; submitting it logs in with the
        // new phone.
        bind.text(R.id.tv_phone_edit).setText("13900000001")
        bind.click(R.id.tb_send_sms_code)
        Waits.until { server.smsCode("13900000001") }
        bind.text(R.id.tv_sms_code_edit).setText(server.smsCode("13900000001"))
        bind.click(R.id.tb_submit)
        Waits.until { bind.isFinishing.takeIf { it } }
        assertLoggedIn("13900000001")
    }

    /**
     * Each check has its own toast: submit without a phone, send without a phone, submit before a
     * code was requested, then submit with an empty code.
     */
    @Test fun bindPhoneChecksFieldsCodeAndCountsDown() {
        server.registerWeChatCode("code-bind", null)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java,
            Intent(app, BindPhoneActivity::class.java).putExtra(BindPhoneActivity.EXTRA_WX_CODE, "code-bind")).setup().get()
        assertEquals("请输入手机号", toastOf { bind.click(R.id.tb_submit) })
        assertEquals("请输入手机号码", toastOf { bind.click(R.id.tb_send_sms_code) })
        bind.text(R.id.tv_phone_edit).setText("13900000002")
        assertEquals("请获取验证码", toastOf { bind.click(R.id.tb_submit) })
        bind.click(R.id.tb_send_sms_code)
        val send = bind.text(R.id.tb_send_sms_code)
        // After sending, the button counts down as digits followed by s.
        Waits.until { send.text.toString().takeIf { it.matches(Regex("\\d+s")) } }
        assertEquals("请输入验证码", toastOf { bind.click(R.id.tb_submit) })
        // Picks 000000 unless that is the real code, in which case 111111, so the entered code is
        // always wrong.
        bind.text(R.id.tv_sms_code_edit).setText("000000".takeIf { it != server.smsCode("13900000002") } ?: "111111")
        assertEquals("验证码错误", toastOf { bind.click(R.id.tb_submit) })
        assertFalse(bind.isFinishing)
        // 61 seconds outlasts the countdown, so the button shows its original label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", send.text.toString())
    }

    /**
     * A cancelled answer sets the error state; an unknown code shows a toast, and the screen stays
     * open without a token.
     */
    @Test fun weChatCancelledOrUnknownCodeKeepsLoginOpen() {
        val login = openLogin()
        agree(login)
        login.binding.btnLogin.performClick()
        weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        Waits.idle()
        assertEquals(DataState.STATE_ERROR, login.viewModel.getLoadingState().value!!.state)
        login.binding.btnLogin.performClick()
        assertEquals("微信授权失败", toastOf { weChatAnswers(authCode("unknown")) })
        assertFalse(login.isFinishing)
        assertEquals("", ApplicationViewModel.getToken())
    }

    @Test fun payEntryHandlesPayResponseAndCloses() {
        launch()
        val resp = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = "prepay-1" }
        // The pay entry handles the successful pay response and finishes right after setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, weChatIntent(resp, WXPayEntryActivity::class.java)).setup().get().isFinishing)
    }

    /**
     * Without a token, LoginNavigationCallback sends each of the six routes to LoginActivity, with
     * the route as the assertion message. After a token is saved, the same routes open their own
     * screens.
     */
    @Test fun guardOpensLoginWithoutTokenAndTheScreenWithToken() {
        val screens = mapOf("/appMain/setting" to SettingActivity::class.java, "/appMain/userInfo" to UserInfoActivity::class.java,
            "/appMain/team" to MeTeamActivity::class.java, "/appMain/editNickName" to EditNickNameActivity::class.java,
            "/appMain/WalletReportActivity" to WalletReportActivity::class.java,
            "/appMain/WalletWithdrawActivity" to WalletWithdrawActivity::class.java)
        launch()
        screens.keys.forEach {
            ARouter.getInstance().build(it).navigation(app, LoginNavigationCallback())
            assertEquals(it, LoginActivity::class.java.name, started().component!!.className)
        }
        val token = runBlocking {
            NetworkDataSource.loginWithPassword(PasswordLoginRequest().apply { setPhone(DEMO_PHONE); setPassword(DEMO_PASSWORD) }).data!!
        }
        ApplicationViewModel.saveAuthToken(token)
        screens.forEach { (path, screen) ->
            ARouter.getInstance().build(path).navigation(app, LoginNavigationCallback())
            assertEquals(screen.name, started().component!!.className)
        }
    }
}

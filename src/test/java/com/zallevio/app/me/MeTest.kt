/*
 * Drives the app's "me" area end to end under Robolectric against the test server: the me tab, its
 * share dialog, the team, settings, nickname, avatar, wallet report and withdrawal screens. Most
 * tests seed the server with users and credits, log in through `login`, run `launch` so the
 * launcher loads app state and yields the main intent, then reach a screen with `meTab` or `open`.
 * Assertions then read the views and the intents the app starts.
 * `shadowOf(app).nextStartedActivity` is a queue shared by `started`, `h5Url` and the tests, so
 * each click is followed by exactly one read of what it started. Results that arrive
 * asynchronously are awaited with `Waits.until`, whose block turns a mismatch into null through
 * `takeIf`.
 */
package com.zallevio.app.me

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer.DEMO_PASSWORD
import backend.BackendServer.DEMO_PHONE
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.activity.EditNickNameActivity
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.fenriria.kaixin.app.main.activity.MeTeamActivity
import com.fenriria.kaixin.app.main.activity.SettingActivity
import com.fenriria.kaixin.app.main.activity.UserInfoActivity
import com.fenriria.kaixin.app.main.activity.WalletReportActivity
import com.fenriria.kaixin.app.main.activity.WalletWithdrawActivity
import com.fenriria.kaixin.app.main.fragment.MeFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.zallevio.app.AppTest
import com.zallevio.app.LauncherActivity
import com.zallevio.app.Waits
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDateTime
import java.util.Random

class MeTest : AppTest() {
    /**
     * Getters, so each use reads the current application and the current time; credits dated with
     * `now` fall in the present period of the wallet screens.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val now get() = LocalDateTime.now()

    /**
     * Takes the next activity the app started off the queue, so a second call sees the one after
     * it.
     */
    private fun started(): Intent = Waits.until { shadowOf(app).nextStartedActivity }

    /**
     * The default argument also consumes the next started intent. The result is null when nothing
     * was started or the intent has no H5Params extra, which is how the grid test records an item
     * that opens no web page.
     */
    private fun h5Url(intent: Intent? = shadowOf(app).nextStartedActivity): String? =
        (intent?.getSerializableExtra("H5Params") as H5Params?)?.url

    /**
     * Waits for any toast and then compares it with the latest toast's text; a different message
     * fails rather than being waited past.
     */
    private fun toast(text: String) = assertEquals(text, Waits.until { ShadowToast.getTextOfLatestToast() })

    /**
     * Reads only the first item of the primary clip and fails with a null error if nothing was
     * copied.
     */
    private fun clip() = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Logs in with a token the server issued, as the login screen saves it. */
    private fun login(phone: String = DEMO_PHONE, password: String = DEMO_PASSWORD) {
        // Clears any earlier session first, so that a test logging in as a second user starts from
        // no token.
        logout()
        // Calls the password login endpoint directly rather than through the login screen; `data`
        // is the token and `!!` fails the test if the server refused.
        val token = runBlocking {
            NetworkDataSource.loginWithPassword(PasswordLoginRequest().apply { setPhone(phone); setPassword(password) })
        }.data!!
        ApplicationViewModel.saveAuthToken(token)
    }

    private fun logout() {
        ApplicationViewModel.loadToken()
        ApplicationViewModel.logout()
    }

    /** Starts the app from its launcher (app info, OSS, user and wallet) and returns the main screen's intent. */
    private fun launch(): Intent {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        return started()
    }

    /**
     * Opens the main screen with the launcher's intent, clicks the fifth button (index 4) in the
     * tab bar's first row, and returns the single MeFragment that the click attached. The idle
     * waits let the launch and the fragment transaction finish before the views are read.
     */
    private fun meTab(): MeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, launch()).setup().get()
        Waits.idle()
        (main.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        Waits.idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
    }

    /**
     * Navigates by route path from the application context and checks that the route resolves to
     * the expected class before building that activity from the same intent. `extras` adds
     * Postcard parameters such as the wallet type.
     */
    private fun <T : Activity> open(path: String, type: Class<T>, extras: Postcard.() -> Unit = {}): T {
        ARouter.getInstance().build(path).apply(extras).navigation(app)
        val intent = started()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Compares resource ids rather than pixels: the shadow records which drawable resource the
     * level badge's background came from.
     */
    private fun levelBackground(v: View) = shadowOf(v.findViewById<View>(R.id.user_level_layout).background).createdFromResId

    @Test fun meTabShowsUserLevelAndWalletAndRefreshes() {
        // Amounts carry three decimals so the test can tell truncation from rounding: 1.239 must
        // show as 1.23 and 12345.678 as 12345.67.
        server.credit(DEMO_PHONE, "cash", "ad", BigDecimal("1.239"), now)
        server.credit(DEMO_PHONE, "coin", "ad", BigDecimal("12345.678"), now)
        login()
        val v = meTab().requireView()
        assertEquals("演示用户", v.text(R.id.tx_nick_name))
        assertEquals("邀请码：10001", v.text(R.id.tx_share_code))
        assertEquals(View.GONE, v.findViewById<View>(R.id.ll_login).visibility)
        assertEquals(R.mipmap.bg_user_leve_1, levelBackground(v))
        // truncated, not rounded
        assertEquals("1.23", v.text(R.id.tx_cash_total))
        assertEquals("12345.67", v.text(R.id.tx_coin_total))
        // The coin figure's ≈¥1.23 matches 12345.678 divided by 10000 and cut to two places; the
        // withdrawal tests show the same ratio, with 20000 coins appearing as 2.00.
        assertEquals("≈¥1.23", v.text(R.id.tx_coin_total_cay))
        assertEquals("1.23", v.text(R.id.tx_cash_month))

        // Three new users invited by the demo user, plus a reward of 2, so the refreshed cash
        // total is 1.239 + 2 = 3.239, shown as 3.23, and the level badge moves to the second
        // background.
        repeat(3) { server.addUser("1390000000$it", "pw", DEMO_PHONE) }
        server.credit(DEMO_PHONE, "cash", "reward", BigDecimal("2"), now)
        pullToRefresh(v as SwipeRefreshLayout)
        Waits.until { v.text(R.id.tx_cash_total).takeIf { it == "3.23" } }
        assertEquals(R.mipmap.bg_user_leve_2, levelBackground(v))
    }

    /** Drags the page down; the spinner's end (a view animation, which Robolectric does not draw) calls the refresh listener. */
    private fun pullToRefresh(v: SwipeRefreshLayout) {
        // All events share one down time; each move is stamped y milliseconds later, so the
        // gesture runs from y = 50 to 600 in 30-pixel steps and ends 700 ms after the down.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 50f, 0))
        for (y in 60..600 step 30) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100f, 600f, 0))
        // The drag alone must have put the layout into refreshing; the reflective listener call
        // below only stands in for the animation end.
        assertTrue(v.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Returns once the fragment has finished reloading and turned the spinner off, so the
        // caller's checks run against new data.
        Waits.until { v.isRefreshing.takeIf { !it } }
    }

    @Test fun meTabButtonsOpenTheirScreensAndPages() {
        login()
        val me = meTab()
        val v = me.requireView()
        val grid = v.findViewById<RecyclerView>(R.id.more_recycler_view)
        // Clicks every grid item in view order and records the page each one opened; the null at
        // index 4 is an item whose intent carries no web page.
        val pages = (0 until grid.childCount).map { grid.getChildAt(it).performClick(); h5Url() }
        assertEquals(listOf("/order/list-point", "/order/list", "/account/list", "/template1/zhongcao", null, "/order/list-wx",
            "/agreement/user", "/agreement/privacy"), pages)
        // The manage button is visible for the demo user, so its click can be checked with the
        // other page buttons below.
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.btn_manage).visibility)
        mapOf(R.id.btn_cash to "/template1/wallet/cash", R.id.btn_coin to "/template1/wallet/coin",
            R.id.btn_contribution to "/template1/wallet/contribution", R.id.user_level_layout to "/template1/memberVip?vipGrade=0",
            R.id.btn_manage to "/channel/data").forEach { (id, url) ->
            v.findViewById<View>(id).performClick()
            assertEquals(url, h5Url())
        }
        // Buttons that open native screens rather than web pages; each click must start exactly
        // the listed activity.
        mapOf(R.id.tb_setting to SettingActivity::class.java, R.id.ll_user_info to UserInfoActivity::class.java,
            R.id.img_avatar to UserInfoActivity::class.java, R.id.btn_team_info to MeTeamActivity::class.java,
            R.id.btn_wallet_report to WalletReportActivity::class.java).forEach { (id, type) ->
            v.findViewById<View>(id).performClick()
            assertEquals(type.name, started().component!!.className)
        }
        // Tapping the invite code copies the bare code, without the label shown on screen.
        v.findViewById<View>(R.id.tx_share_code).performClick()
        assertEquals("10001", clip())
        v.findViewById<View>(R.id.btn_share).performClick()
        Waits.idle()
        // The share button shows a dialog fragment tagged ShareDialog in the fragment's child
        // manager rather than starting an activity.
        assertTrue((me.childFragmentManager.findFragmentByTag("ShareDialog") as DialogFragment).dialog!!.isShowing)
    }

    @Test fun loggedOutMeTabShowsLoginEntryAndSendsToLogin() {
        logout()
        val v = meTab().requireView()
        // Logged out, the login entry replaces the user block, and the level badge falls back to
        // the first background.
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.ll_login).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.ll_user_info).visibility)
        assertEquals(R.mipmap.bg_user_leve_1, levelBackground(v))
        // Every listed entry, including share and settings, must send a logged-out user to the
        // login screen instead of its own screen.
        for (id in listOf(R.id.ll_login, R.id.btn_share, R.id.btn_cash, R.id.tb_setting, R.id.btn_team_info)) {
            v.findViewById<View>(id).performClick()
            assertEquals(LoginActivity::class.java.name, started().component!!.className)
        }
    }

    /** WeChat as the SDK finds it installed: its package with its signing certificate. */
    private fun installWeChat() {
        // The SDK's own expected signature is read by reflection, so the shadow package manager
        // reports a package whose certificate the SDK accepts.
        val sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(sig))
        })
    }

    @Test fun shareDialogSharesPosterToWeChatAndCopiesLink() {
        installWeChat()
        login()
        val me = meTab()
        // Clicks share again and waits until the dialog fragment's view exists and has been laid
        // out; every share to WeChat needs a fresh dialog afterwards.
        fun dialog(): View {
            me.requireView().findViewById<View>(R.id.btn_share).performClick()
            val view = Waits.until { (me.childFragmentManager.findFragmentByTag("ShareDialog") as DialogFragment?)?.view }
            Waits.until { view.isLaidOut.takeIf { it } }
            return view
        }
        var d = dialog()
        assertEquals("邀请码：10001", d.text(R.id.tx_share_code))
        // The slogan holds the invite link, built from the test server's base URL, the share path
        // and the invite code.
        assertEquals(server.url() + "h5/share?code=10001", d.text(R.id.tx_share_slogan))
        // Each pair is one of the two share buttons and the WeChat scene it must request: chat
        // session for the first, moments timeline for the second.
        for ((button, scene) in listOf(R.id.btn_share_wx to SendMessageToWX.Req.WXSceneSession, R.id.btn_share_wx_moments to SendMessageToWX.Req.WXSceneTimeline)) {
            d.findViewById<View>(button).performClick()
            val sent = started()
            assertEquals("com.tencent.mm", sent.component!!.packageName)
            // Rebuilds the SDK request from the intent's extras, so the test checks what WeChat
            // would receive and not the app's internal state.
            val req = SendMessageToWX.Req(sent.extras)
            assertEquals(scene, req.scene)
            // The poster is sent as an image file path; a non-empty file shows that the dialog
            // rendered and saved it.
            val poster = File((req.message.mediaObject as WXImageObject).imagePath)
            assertTrue(poster.length() > 0)
            d = dialog()
        }
        d.findViewById<View>(R.id.btn_copy_link).performClick()
        assertEquals(server.url() + "h5/share?code=10001", clip())
    }

    @Test fun teamShowsCountsCopiesIdAndOpensRuleSearchAndShare() {
        // Builds a two-level tree: 13900000001 invited by the demo user, 13900000002 invited by
        // 13900000001. The team total is therefore 2 while the direct count is 1.
        server.addUser("13900000001", "pw", DEMO_PHONE)
        server.addUser("13900000002", "pw", "13900000001")
        login()
        // The launch result is not used; it loads the app state that the team screen reads.
        launch()
        val team = open("/appMain/team", MeTeamActivity::class.java)
        val b = team.binding
        // The team total is the last figure awaited; the other counts are read once it shows 2.
        Waits.until { b.txTotalTeamCount.text.toString().takeIf { it == "2" } }
        assertEquals("1", b.txTodayCount.text.toString())
        assertEquals("0", b.txYesterdayCount.text.toString())
        assertEquals("1", b.txTotalCount.text.toString())
        b.txId.performClick()
        assertEquals("10001", clip())
        b.txShareRule.performClick()
        Waits.idle()
        val rule = team.supportFragmentManager.findFragmentByTag("ShareRuleDialog") as DialogFragment
        assertTrue(rule.requireView().text(R.id.tx_content).contains("20%"))
        b.labelTeamTotalCount.performClick()
        assertEquals("/template1/agent/search", h5Url())
        b.btnShare.performClick()
        Waits.idle()
        assertTrue((team.supportFragmentManager.findFragmentByTag("ShareDialog") as DialogFragment).dialog!!.isShowing)
    }

    /**
     * The switch preferences are stored per user under key_id, so removing them for the given user
     * id brings back the default state, which the settings test expects to be all switched on.
     */
    private fun resetSwitches(id: Long) = listOf(SettingActivity.NEWS_MESSAGE_KEY, SettingActivity.NOTICE_MESSAGE_KEY,
        SettingActivity.AD_RECOMMEND_KEY).forEach { SPUtils.getInstance().remove("${it}_$id") }

    @Test fun settingsSwitchesPagesClearCacheAndLogout() {
        resetSwitches(10001)
        login()
        launch()
        var s = open("/appMain/setting", SettingActivity::class.java)
        // With no saved preferences, all three switches start checked.
        assertTrue(s.binding.swNewsMessage.isChecked && s.binding.swNotice.isChecked && s.binding.swRecommendAd.isChecked)
        s.binding.swNotice.performClick()
        // Reopening the screen shows that the click was saved, and that only the notice switch
        // changed.
        s = open("/appMain/setting", SettingActivity::class.java)
        assertFalse(s.binding.swNotice.isChecked)
        assertTrue(s.binding.swNewsMessage.isChecked)
        s.binding.tbSettingPassword.performClick()
        assertEquals("/setting-pwd", h5Url())
        s.binding.tbSettingPayPassword.performClick()
        assertEquals("/setting-pay-pwd", h5Url())
        s.binding.tbClearCache.performClick()
        toast("清除成功")
        s.binding.tbDelAccount.performClick()
        assertEquals("/deregister", h5Url())
        // The screen is reopened because the delete-account click left the earlier one behind a
        // started intent.
        s = open("/appMain/setting", SettingActivity::class.java)
        s.binding.tbLogout.performClick()
        // Logout finishes the screen and must clear the token in memory and in preferences, drop
        // the user info, and reset the wallet to zero.
        assertTrue(s.isFinishing)
        assertEquals("", ApplicationViewModel.getToken())
        assertEquals("", SPUtils.getInstance().getString(ApplicationViewModel.tokenKey, ""))
        assertNull(ApplicationViewModel.getUserInfoLiveData().value)
        assertEquals(BigDecimal.ZERO, ApplicationViewModel.getWalletLiveData().value!!.cash.total)
    }

    @Test fun settingSwitchesAreKeptPerUser() {
        // The new user has no inviter and receives user id 10002, next to the demo user's 10001;
        // both ids are reset so the earlier state of either cannot decide the result.
        server.addUser("13900000003", "pw", null)
        resetSwitches(10001)
        resetSwitches(10002)
        login()
        launch()
        // Turns news messages off for the demo user only; the second user must still see it on,
        // and the demo user must see it off again after logging back in.
        open("/appMain/setting", SettingActivity::class.java).binding.swNewsMessage.performClick()
        login("13900000003", "pw")
        launch()
        assertTrue(open("/appMain/setting", SettingActivity::class.java).binding.swNewsMessage.isChecked)
        login()
        launch()
        assertFalse(open("/appMain/setting", SettingActivity::class.java).binding.swNewsMessage.isChecked)
    }

    /**
     * Reaches the nickname editor the way a user does, through the user info screen's nickname
     * row, and builds the editor from the intent that click started.
     */
    private fun editNickName(): EditNickNameActivity {
        login()
        launch()
        open("/appMain/userInfo", UserInfoActivity::class.java).viewBinding.txNickName.performClick()
        return Robolectric.buildActivity(EditNickNameActivity::class.java, started()).setup().get()
    }

    @Test fun editNickNameSavesOnServerAndInUserInfo() {
        val edit = editNickName()
        assertEquals("演示用户", edit.findViewById<EditText>(R.id.tv_nick_name_eidt).text.toString())
        edit.findViewById<EditText>(R.id.tv_nick_name_eidt).setText("新名字")
        edit.findViewById<View>(R.id.tb_save).performClick()
        toast("修改成功")
        Waits.until { ApplicationViewModel.getUserInfoLiveData().value?.nickName?.takeIf { it == "新名字" } }
        // Checks the server's copy as well as the live data, so a change that only updated local
        // state would fail.
        assertEquals("新名字", runBlocking { NetworkDataSource.getUserInfo(false) }.data!!.userInfo!!.nickName)
    }

    @Test fun emptyNickNameShowsItsMessage() {
        val edit = editNickName()
        edit.findViewById<EditText>(R.id.tv_nick_name_eidt).setText("")
        edit.findViewById<View>(R.id.tb_save).performClick()
        toast("请输入昵称")
        // The empty name is refused on the device, so the server keeps the original name.
        assertEquals("演示用户", runBlocking { NetworkDataSource.getUserInfo(false) }.data!!.userInfo!!.nickName)
    }

    private fun userInfo(): UserInfoActivity {
        // A fresh user invited by the demo user, so the test sees a default nickname, id 10002 and
        // the inviter's name, and starts with no avatar.
        server.addUser("13900000004", "pw", DEMO_PHONE)
        login("13900000004", "pw")
        launch()
        return open("/appMain/userInfo", UserInfoActivity::class.java)
    }

    @Test fun avatarIsPickedCompressedUploadedAndSaved() {
        val info = userInfo()
        val b = info.viewBinding
        assertEquals(listOf("13900000004", "用户0004", "10002", "演示用户"),
            listOf(b.txPhone, b.txNickName, b.txId, b.txShareBy).map { it.text.toString() })
        // The picker ignores a tap within 0.6 s of the device's boot clock: the user looks at the screen first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        b.tbEditAvatar.performClick()
        // Editing the avatar first asks for a permission; the shadow records the request so the
        // test can answer it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().action)
        val asked = shadowOf(info).lastRequestedPermission
        assertEquals(10001, asked.requestCode)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The grant is made in the shadow and also reported to the activity, which then opens the
        // picker.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val intent = started()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, intent).setup().get()
        Waits.idle()
        // The gallery is empty here: the photo the user would tap is a file the test makes.
        val photo = File(app.cacheDir, "photo.png")
        // A fixed seed gives the same noisy image on every run; the `or` with 0xff shl 24 makes
        // each pixel opaque. Noise compresses badly, so the PNG is large enough for the later size
        // check against the compressed copy.
        val random = Random(1)
        val pixels = IntArray(600 * 600) { random.nextInt() or (0xff shl 24) }
        photo.outputStream().use { Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The photo is handed straight to the picker's shared selection, and the complete button
        // then returns it to the app as the user's choice.
        SelectorProviders.getInstance().selectorConfig.addSelectResult(LocalMedia.generateLocalMedia(picker, photo.absolutePath))
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
        // Waits until the uploaded avatar URL reaches the user info, then checks its path contains
        // the user id.
        val url = Waits.until { ApplicationViewModel.getUserInfoLiveData().value?.avatar?.takeIf { it.isNotEmpty() } }
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/avatar/10002/"))
        // Fetches the stored object from the test server by the URL's path and decodes it; a width
        // of 600 shows the image kept its size.
        val stored = server.`object`(url.removePrefix("http://127.0.0.1:18080/"))
        assertEquals(600, BitmapFactory.decodeByteArray(stored, 0, stored.size).width)
        // Luban compressed the photo; the picker keeps its output only under a device's Android/data or data/user paths.
        assertTrue(File(app.externalCacheDir, "luban_disk_cache").listFiles()!!.single().length() in 1 until photo.length())
        assertEquals(url, runBlocking { NetworkDataSource.getUserInfo(false) }.data!!.userInfo!!.avatar)
    }

    @Test fun refusedStoragePermissionShowsTheTip() {
        val info = userInfo()
        info.viewBinding.tbEditAvatar.performClick()
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().action)
        val asked = shadowOf(info).lastRequestedPermission
        // Denying every requested permission must show the tip and open no picker.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        toast("请在系统设置中开启存储权限后重试")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test fun walletReportTabsLoadTheirPeriods() {
        // Three credits fall in the current period and one on the first day of last month. The
        // report adds ad and reward into the cash total, 1.239 + 0.5 = 1.739, shown as 1.73, and
        // share and shop into the commission, 0.336 + 0 shown as 0.33.
        server.credit(DEMO_PHONE, "cash", "ad", BigDecimal("1.239"), now)
        server.credit(DEMO_PHONE, "cash", "reward", BigDecimal("0.5"), now)
        server.credit(DEMO_PHONE, "cash", "share", BigDecimal("0.336"), now)
        server.credit(DEMO_PHONE, "cash", "shop", BigDecimal("0.2"), now.withDayOfMonth(1).minusMonths(1))
        login()
        launch()
        val report = open("/appMain/WalletReportActivity", WalletReportActivity::class.java)
        val b = report.binding
        fun figures() = listOf(b.txCaseTotal, b.txAdAmount, b.txRewardAmount, b.txCommissionToal, b.txShareAmount, b.txShopAmount)
            .joinToString(" ") { it.text }
        val thisPeriod = "1.73 1.23 0.50 0.33 0.33 0.00"
        Waits.until { figures().takeIf { it == thisPeriod } }
        // The tab order 3, 1, 3, 2 makes every switch change the figures, so a tab that failed to
        // reload would leave the previous figures and its wait would not pass. Tab 3 shows only
        // last month's 0.20 shop credit.
        for ((tab, expected) in listOf(3 to "0.00 0.00 0.00 0.20 0.00 0.20", 1 to thisPeriod, 3 to "0.00 0.00 0.00 0.20 0.00 0.20", 2 to thisPeriod)) {
            b.reportTab.getTabAt(tab)!!.select()
            Waits.until { figures().takeIf { it == expected } }
        }
    }

    private fun withdraw(walletType: Int): WalletWithdrawActivity {
        login()
        launch()
        // The walletType extra picks the starting tab; the wait on the remark text is the sign
        // that the screen's data has loaded.
        val w = open("/appMain/WalletWithdrawActivity", WalletWithdrawActivity::class.java) { withInt("walletType", walletType) }
        Waits.until { w.binding.txRemark.text.toString().takeIf { it.isNotEmpty() } }
        return w
    }

    /**
     * Takes a String, so calls with a grade pick this extension over Kotlin's scope function
     * `apply`. It chooses the first payout account from the dialog, then the grade whose text
     * matches, and submits.
     */
    private fun WalletWithdrawActivity.apply(grade: String) {
        binding.btnSelectAccount.performClick()
        Waits.idle()
        val accounts = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The account row shows the demo user's name and phone, so the first row is the demo
        // account.
        assertEquals("演示用户 $DEMO_PHONE", (accounts.adapter.getView(0, null, accounts) as TextView).text)
        accounts.performItemClick(null, 0, 0)
        val grades = binding.recyclerView
        (0 until grades.childCount).map { grades.getChildAt(it) as TextView }.single { it.text == grade }.performClick()
        binding.btnSubmit.performClick()
    }

    @Test fun withdrawAppliesAndTheServerLowersTheBalance() {
        server.credit(DEMO_PHONE, "cash", "ad", BigDecimal("6"), now)
        server.credit(DEMO_PHONE, "coin", "ad", BigDecimal("20000"), now)
        val w = withdraw(1)
        // Wallet type 1 opens the coin tab, where 20000 coins show as 2.00; the cash tab shows the
        // 6 of cash as 6.00, with five grades.
        assertEquals(1, w.binding.tabLayout.selectedTabPosition)
        assertEquals("2.00", w.binding.txAmount.text.toString())
        w.binding.tabLayout.getTabAt(0)!!.select()
        Waits.until { w.binding.txAmount.text.toString().takeIf { it == "6.00" } }
        assertEquals(5, w.binding.recyclerView.childCount)
        w.binding.tabLayout.getTabAt(1)!!.select()
        Waits.until { w.binding.txAmount.text.toString().takeIf { it == "2.00" } }
        w.apply("1元")
        toast("提现申请已提交")
        assertTrue(w.isFinishing)
        assertEquals(1, server.withdrawals().size)
        // After withdrawing 1元 from coins, the coin side shows 1.00 while cash stays at 6.00.
        assertEquals("1.00", withdraw(1).binding.txAmount.text.toString())
        assertEquals("6.00", withdraw(0).binding.txAmount.text.toString())
    }

    @Test fun withdrawalOverTheBalanceIsRefused() {
        server.credit(DEMO_PHONE, "cash", "ad", BigDecimal("0.5"), now)
        // A 1元 grade against 0.5 of cash must be refused with a message, and the server must
        // record no withdrawal.
        withdraw(0).apply("1元")
        toast("余额不足")
        assertTrue(server.withdrawals().isEmpty())
    }
}

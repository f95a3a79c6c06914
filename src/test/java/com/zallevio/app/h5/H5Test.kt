package com.zallevio.app.h5

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer.DEMO_PASSWORD
import backend.BackendServer.DEMO_PHONE
import com.fenriria.app.ad.R as AdR
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.R as CoreR
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.uikit.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.fragment.H5Fragment
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.fenriria.kaixin.app.main.activity.MeTeamActivity
import com.fenriria.kaixin.app.main.activity.WalletWithdrawActivity
import com.fenriria.kaixin.app.main.fragment.HomeFragment
import com.google.gson.Gson
import com.zallevio.app.AppTest
import com.zallevio.app.LauncherActivity
import com.zallevio.app.Waits
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

class H5Test : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val base = "http://127.0.0.1:18080/h5/"
    private lateinit var main: MainActivity

    /** One page: its web view and the fragment manager its dialogs go to. */
    private class Page(val web: WebView, val fm: FragmentManager, val root: View)

    private fun started(): Intent = Waits.until { shadowOf(app).nextStartedActivity }

    /**
     * loadToken followed by logout leaves each test logged out. h5Version 7 is the time=7 seen in
     * every page address. MainActivity is built from the intent LauncherActivity started, and the
     * started list is then cleared so started() sees only what the test itself causes.
     */
    @Before fun startApp() {
        ApplicationViewModel.loadToken()
        ApplicationViewModel.logout()
        server.appInfo()["h5Version"] = "7"
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        main = Robolectric.buildActivity(MainActivity::class.java, started()).setup().get()
        Waits.idle()
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * Logs the demo user in through the password request and saves the returned token into
     * ApplicationViewModel.
     */
    private fun login() {
        val token = runBlocking {
            NetworkDataSource.loginWithPassword(PasswordLoginRequest().apply { setPhone(DEMO_PHONE); setPassword(DEMO_PASSWORD) })
        }.data!!
        ApplicationViewModel.saveAuthToken(token)
    }

    /**
     * launch only records an intent under Robolectric, so the activity is built from that intent.
     */
    private fun open(url: String, init: H5Params.() -> Unit = {}): H5Activity {
        H5Activity.launch(main, H5Params().apply { this.url = url; init() })
        return Robolectric.buildActivity(H5Activity::class.java, started()).setup().get()
    }

    /**
     * The home tab's only child fragment is its H5Fragment; single() throws otherwise.
     */
    private fun tab(): H5Fragment =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.single() as H5Fragment

    /** The activity page, then the home tab's page. */
    private fun pages(): List<Page> = listOf(open("/task").let { Page(it.web(), it.supportFragmentManager, it.window.decorView) },
        tab().let { Page(it.requireView().findViewById(R.id.web_view), it.childFragmentManager, it.requireView()) })

    private fun H5Activity.web(): WebView = findViewById(R.id.web_view)

    /** The page navigates to a jsbridge:// address. */
    private fun WebView.call(command: String): Boolean = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this,
        object : WebResourceRequest {
            // Only the URL carries the command; the other fields describe a main-frame GET made by
            // a gesture.
            override fun getUrl() = Uri.parse("jsbridge://$command")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    /**
     * The last script the web view evaluated, which is where replies land. An older reply stays
     * here until a newer script replaces it.
     */
    private val WebView.js: String? get() = shadowOf(this).lastEvaluatedJavascript

    /**
     * Builds the exact reply script for a responseId and JSON data, so replies are compared as
     * whole strings.
     */
    private fun answer(id: String, data: String) = "window.JSBridge._handleMessageFromNative({ responseId:\"$id\",responseData:$data})"

    /**
     * Encodes a value so a nested URL or a Chinese title stays a single query parameter.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * Waits for a DialogFragment under this tag whose view has been created.
     */
    private fun dialog(fm: FragmentManager, tag: String): View = Waits.until { (fm.findFragmentByTag(tag) as? DialogFragment)?.view }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Title, toolbar and pull-to-refresh follow the H5Params. A refresh calls
     * window.onAppRefresh() in the page. The back key goes back in the web view while it can, and
     * otherwise finishes the activity.
     */
    @Test fun pageFollowsItsParams() {
        val page = open("/task") { title = "任务中心"; isEnableDropDownRefresh = true }
        val web = page.web()
        assertEquals(base + "task?time=7", web.url)
        assertEquals("任务中心", page.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.toolbar).visibility)
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        assertTrue(refresh.isEnabled)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The listener was read by reflection from SwipeRefreshLayout's private mListener field,
        // since there is no public getter for it.
        assertEquals("window.onAppRefresh()", web.js)

        shadowOf(web).setCanGoBack(true)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(web).setCanGoBack(false)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(page.isFinishing)
    }

    /**
     * A relative path is put after the base and an absolute one is kept. time=7 joins with & when
     * a query exists and with ? otherwise: for example, /task?tab=2 becomes task?tab=2&time=7
     * under the base.
     */
    @Test fun pageUrlRules() {
        assertEquals(base + "task?tab=2&time=7", open("/task?tab=2").web().url)
        assertEquals("https://m.example.com/list?time=7", open("https://m.example.com/list").web().url)
        assertEquals("https://m.example.com/list?a=1&time=7", open("https://m.example.com/list?a=1").web().url)
        // 地址带 fullScreen 时全屏; 无标题时显示地址, 不开下拉刷新
        val game = open("/game?fullScreen=1")
        assertEquals(View.GONE, game.findViewById<View>(R.id.toolbar).visibility)
        assertEquals(base + "game?fullScreen=1&time=7", game.findViewById<TextView>(R.id.tv_title).text)
        assertFalse(game.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled)
        shadowOf(game.web()).webChromeClient.onReceivedTitle(game.web(), "小游戏")
        assertEquals("小游戏", game.findViewById<TextView>(R.id.tv_title).text)
        // 标签页: 相对地址拼接, 绝对地址原样
        assertEquals(base + "home?time=7", shadowOf(tab().requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // 标签页的视图重建后, 新的 web view 照样加载并接桥
        val home = tab()
        // Detach and attach destroy and rebuild the tab's view, which gives it a new WebView.
        home.parentFragmentManager.beginTransaction().detach(home).commitNow()
        home.parentFragmentManager.beginTransaction().attach(home).commitNow()
        val again = home.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals(base + "home?time=7", shadowOf(again).lastLoadedUrl)
        // true means the new web view's client took the jsbridge command.
        assertTrue(again.call("isAppInstalled?packageName=com.zallevio.app"))
        // An H5Fragment given an absolute address loads it as given, with no time parameter added.
        val absolute = H5Fragment("https://m.example.com/home")
        main.supportFragmentManager.beginTransaction().add(absolute, null).commitNow()
        assertEquals("https://m.example.com/home", absolute.requireView().findViewById<WebView>(R.id.web_view).url)
    }

    /**
     * Runs once per page after login; the bridge answers each query under its callbackId.
     */
    @Test fun answersAndQueries() {
        login()
        for (page in pages()) {
            assertTrue(page.web.call("get_auth_info?callbackId=7"))
            // The auth info carries the saved token and appId "1".
            assertEquals(answer("7", Gson().toJson(mapOf("token" to ApplicationViewModel.getToken(), "appId" to "1"))), page.web.js)
            page.web.call("isAppInstalled?packageName=com.zallevio.app&callbackId=8")
            assertEquals(answer("8", "{\"isInstalled\":true}"), page.web.js)
            // 没有 callbackId 时以空 id 回答
            page.web.call("isAppInstalled?packageName=com.example.none")
            assertEquals(answer("", "{\"isInstalled\":false}"), page.web.js)
            // An ordinary address gets false, so the web view loads it itself.
            assertFalse(shadowOf(page.web).webViewClient.shouldOverrideUrlLoading(page.web, base + "other"))
            // 点链接到了别的站点: 不给登录信息, 不开外部链接和其他应用
            page.web.loadUrl("https://m.example.com/list")
            page.web.call("get_auth_info?callbackId=9")
            page.web.call("launcher_app?packageName=com.zallevio.app")
            page.web.call("navigate_open_url?url=${enc("https://m.example.com/a")}")
            // The last script must not carry responseId 9, and nothing may have been started.
            assertFalse(page.web.js!!.contains("\"9\""))
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    /**
     * While logged out, each listed command opens LoginActivity instead of running. After login,
     * login_out logs out and reloads the page once.
     */
    @Test fun loginCommands() {
        val page = open("/task")
        for (command in listOf("login", "show_reward_ad?data=x", "open_native_page?nativePageType=0", "open_native_page?nativePageType=2")) {
            page.web().call(command)
            assertEquals(command, LoginActivity::class.java.name, started().component!!.className)
        }
        login()
        page.web().call("login_out")
        assertFalse(ApplicationViewModel.getLoginStatus().value!!)
        assertEquals(1, shadowOf(page.web()).reloadInvocations)
        // 没有参数的命令: 关闭页面
        page.web().call("navigate_close")
        assertTrue(page.isFinishing)
    }

    /**
     * For each page, the customer dialog's copy button puts the shown account on the clipboard,
     * and the loading dialog opens and closes by command.
     */
    @Test fun customerAndLoadingDialogs() {
        for (page in pages()) {
            page.web.call("show_customer_dialog")
            val customer = dialog(page.fm, "CustomerDialog")
            assertEquals("kefu_demo", customer.text(CoreR.id.tx_customer_wechat))
            customer.findViewById<View>(CoreR.id.btn_customer_copy).performClick()
            val cm = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals("kefu_demo", cm.primaryClip!!.getItemAt(0).text)

            page.web.call("show_loading_dialog")
            dialog(page.fm, "LoadingDialog")
            page.web.call("hide_loading_dialog")
            // The loading dialog is gone only after the main looper has run.
            Waits.idle()
            assertNull(page.fm.findFragmentByTag("LoadingDialog"))
        }
    }

    /**
     * Each dialog shows the command's values: integral 5000 appears as +5000 积分, and counts 2 of 5
     * appear as 今日已领 2/5 次. Its receive button answers the callbackId with true.
     */
    @Test fun rewardDialogs() {
        for (page in pages()) {
            page.web.call("show_sign_reward_dialog?amount=0.30&callbackId=s1")
            val sign = dialog(page.fm, "AdSignDialog")
            assertEquals("0.30", sign.text(AdR.id.tx_amount))
            sign.findViewById<View>(AdR.id.btn_receive).performClick()
            assertEquals(answer("s1", "true"), page.web.js)

            page.web.call("show_reward_dialog?amount=0.50&integral=5000&rewardCount=2&rewardTotalCount=5&rewardDesc=${enc("明日再来")}&callbackId=r1")
            val reward = dialog(page.fm, "AdRewardResultDialog")
            assertEquals("0.50", reward.text(AdR.id.tx_amount))
            assertEquals("+5000 积分", reward.text(AdR.id.tx_integral))
            assertEquals("今日已领 2/5 次", reward.text(AdR.id.tx_reward_count))
            assertEquals("明日再来", reward.text(AdR.id.tx_reward_desc))
            reward.findViewById<View>(AdR.id.btn_receive).performClick()
            assertEquals(answer("r1", "true"), page.web.js)
            Waits.idle()
            assertNull(page.fm.findFragmentByTag("AdRewardResultDialog"))
        }
    }

    @Test fun adCommands() {
        login()
        // The reward slot comes from the server and is sent as JSON in data, and the reply echoes
        // its requestId.
        val code = runBlocking { NetworkDataSource.getMediationCodeType(AdCodeType.REWARD_VIDEO) }.data!!
        for (page in pages()) {
            page.web.call("show_reward_ad?data=${enc(Gson().toJson(code))}&callbackId=a1")
            // Earlier replies stay as the last script, so the wait holds until one containing a1
            // appears.
            val js = Waits.until { page.web.js?.takeIf { it.contains("\"a1\"") } }
            assertEquals(answer("a1", Gson().toJson(mapOf("isSuccess" to true, "errorMsg" to "", "requestId" to code.requestId))), js)

            page.web.call("show_interstitial_ad?callbackId=i1")
            assertEquals(answer("i1", "true"), Waits.until { page.web.js?.takeIf { it.contains("\"i1\"") } })
            // The interstitial's loading dialog must be gone once it answers.
            assertNull(page.fm.findFragmentByTag("LoadingDialog"))

            page.web.call("show_top_banner_ad")
            page.web.call("show_bottom_banner_ad")
            // The two banner commands fill the page's top and bottom ad bars.
            for (bar in listOf(R.id.ad_top_layout, R.id.ad_bottom_layout)) Waits.until { page.root.findViewById<ViewGroup>(bar).getChildAt(0) }
        }
    }

    /**
     * Native page types: 0 opens the withdraw page with int extras, 2 opens the team page, and 1
     * and 3 switch MainActivity's pager to items 2 and 1.
     */
    @Test fun nativePages() {
        login()
        val pager = main.findViewById<ViewPager2>(com.fenriria.kaixin.app.main.R.id.view_pager)
        for (page in pages()) {
            page.web.call("open_native_page?nativePageType=0&walletType=2&appId=1")
            val withdraw = started()
            assertEquals(WalletWithdrawActivity::class.java.name, withdraw.component!!.className)
            assertEquals(2, withdraw.getIntExtra("walletType", 0))
            assertEquals(1, withdraw.getIntExtra("appId", 0))
            page.web.call("open_native_page?nativePageType=2")
            assertEquals(MeTeamActivity::class.java.name, started().component!!.className)
            page.web.call("open_native_page?nativePageType=1")
            assertEquals(2, pager.currentItem)
            // 页面里切换标签时关闭页面
            assertEquals(page.web.context is H5Activity, (page.web.context as Activity).isFinishing)
            page.web.call("open_native_page?nativePageType=3")
            assertEquals(1, pager.currentItem)
        }
    }

    /**
     * navigate_open_url hands the decoded address to the system viewer. navigate_to opens a new
     * H5Activity with a relative path, a title, and fullScreen given as TRUE. launcher_app with
     * this app's package starts LauncherActivity.
     */
    @Test fun navigateCommands() {
        for (page in pages()) {
            page.web.call("navigate_open_url?url=${enc("https://m.example.com/a?b=1")}")
            val view = started()
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("https://m.example.com/a?b=1", view.dataString)

            page.web.call("navigate_to?path=${enc("/rank?week=1")}&fullScreen=TRUE&title=${enc("排行")}")
            val next = Robolectric.buildActivity(H5Activity::class.java, started()).setup().get()
            assertEquals(base + "rank?week=1&time=7", next.web().url)
            assertEquals("排行", next.findViewById<TextView>(R.id.tv_title).text)
            assertEquals(View.GONE, next.findViewById<View>(R.id.toolbar).visibility)

            page.web.call("launcher_app?packageName=com.zallevio.app")
            assertEquals(LauncherActivity::class.java.name, started().component!!.className)
        }
    }
}

package com.fenriria.app.uikit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.dialog.LoadingDialog
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.uikit.R
import com.tencent.bugly.crashreport.CrashReport

import java.net.URL
import java.net.URLDecoder

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Reachable through ARouter at this path as well as through launch; either way onCreate expects
 * its H5Params under EXTRA_H5_PARAMS.
 */
@Route(path = "/moduleUikit/h5")
class H5Activity : AppCompatActivity() {

    /**
     * Views are looked up lazily, so the first access must come after setContentView in onCreate.
     * The two ad layouts receive banners from showBannerAd, top or bottom according to its isTop
     * flag.
     */
    private val topAdLayout by lazy { findViewById<FrameLayout>(R.id.ad_top_layout) }
    private val bottomAdLayout by lazy { findViewById<FrameLayout>(R.id.ad_bottom_layout) }
    private val webView by lazy { findViewById<WebView>(R.id.web_view) }
    private val refreshLayout by lazy {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
    }

    companion object {
        /**
         * 参数名称
         */
        private const val EXTRA_H5_PARAMS: String = "H5Params"

        /**
         * Packs params into a Bundle under EXTRA_H5_PARAMS and starts this activity. The bridge's
         * navigate_to command also uses it, opening a nested page in a new instance.
         */
        fun launch(context: Context, params: H5Params) {
            Intent(context, H5Activity::class.java).let { intent ->
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_H5_PARAMS, params)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }


    /**
     * Single slot for the loading dialog, shared by show_loading_dialog, hide_loading_dialog,
     * show_reward_ad and showAd. Each place that shows a new dialog first dismisses the one in the
     * slot, so the slot tracks at most one dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Banner views currently on screen. A new banner destroys the view it replaces, and onDestroy
     * destroys both.
     */
    private var topBannerAdView: IAdView? = null
    private var bottomBannerAdView: IAdView? = null

    /**
     * Null when the activity starts without the extra. In that case buildPageUrl yields only the
     * time suffix, and onResume uses the default status bar setup.
     */
    private var params: H5Params? = null

    /**
     * Main-thread scope for the ad config lookups in showAd and showBannerAd. onDestroy cancels
     * it, so coroutines still waiting on a lookup end with the activity.
     */
    private var scope: CoroutineScope = MainScope()
    /**
     * Shared Gson instance that parses the AdShowParams JSON sent with show_reward_ad.
     */
    private val gson = com.google.gson.Gson()
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        // Older WebView entry point, used where the WebResourceRequest overload is not called.
        // Both overloads route to handleJsBridgeUrl, and a true result stops the WebView from
        // loading the bridge address itself.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleJsBridgeUrl(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return handleJsBridgeUrl(view, request.url.toString())
        }
    }

    /**
     * Each page title the WebView reports replaces the toolbar title, including one that onCreate
     * set from params.title.
     */
    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            title?.let { findViewById<TextView>(R.id.tv_title).text = title }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5)
        // API 33 added the typed getSerializable. Older versions use the untyped call with an as?
        // cast, which yields null when the value has another type.
        params = intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    EXTRA_H5_PARAMS,
                    H5Params::class.java
                )
            } else {
                it.getSerializable(EXTRA_H5_PARAMS) as? H5Params

            }
        }
        onWebViewAttached(webView)

        // Pull-to-refresh stays off unless params enable it. The trigger distance is 40% of the
        // screen height, so a 2000 px screen needs an 800 px pull.
        refreshLayout.isEnabled = params?.isEnableDropDownRefresh ?: false
        refreshLayout.setDistanceToTriggerSync((PxUtils.getScreenHeight(this) * 0.4).toInt())
        // The child counts as scrollable whenever the WebView is scrolled down, so the refresh
        // gesture can only start at the top of the page.
        refreshLayout.setOnChildScrollUpCallback { _, _ ->
            webView.scrollY > 0
        }
        // The refresh itself is left to the page's window.onAppRefresh. The spinner stops after a
        // fixed 1000 ms whether or not the page has finished.
        refreshLayout.setOnRefreshListener {
            webView?.evaluateJavascript("window.onAppRefresh()", null)
            Handler(Looper.getMainLooper()).postDelayed(
                { refreshLayout.isRefreshing = false },
                1000
            )
        }

        // JavaScript must be on for the bridge replies and the evaluateJavascript calls. textZoom
        // 100 keeps page text at its own size regardless of the system font scale.
        webView.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            textZoom = 100
            cacheMode = WebSettings.LOAD_DEFAULT
            savePassword = false
            saveFormData = false
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        val url = params?.url ?: ""
        // Any URL containing fullScreen forces full-screen mode. This has to run before the
        // toolbar check below and before onResume, since both read the flag.
        if (url.contains("fullScreen")) {
            params?.fullScreen = true
        }
        // The clients are attached before loadUrl, so the very first navigation already passes
        // through handleJsBridgeUrl.
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(buildPageUrl())
        findViewById<View>(R.id.tb_back).setOnClickListener { finish() }
        findViewById<View>(R.id.toolbar).visibility = if (params?.fullScreen == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Uses params.title when it is non-empty. Otherwise it uses the WebView's current title
        // or, when that is null, the built URL. chromeClient later overwrites this with the page's
        // own title.
        findViewById<TextView>(R.id.tv_title).text = if (TextUtils.isEmpty(params?.title ?: "")) {
            (webView.title ?: buildPageUrl())
        } else {
            params?.title
        }
        findViewById<View>(R.id.tv_close_right).visibility = View.GONE
        findViewById<View>(R.id.tv_back).visibility = View.GONE

    }

    /**
     * The banner views are destroyed before the activity tears down, and the coroutine scope is
     * cancelled last.
     */
    override fun onDestroy() {
        topBannerAdView?.destroy()
        bottomBannerAdView?.destroy()
        super.onDestroy()
        scope.cancel()
    }

    private fun onWebViewAttached(webView: View) {
    }

    /**
     * Back is always consumed: it steps back through the WebView history and closes the activity
     * only at the start of that history.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs on every resume, including the first. With params, the status bar font follows
     * params.darkFont, and start_bar_view is passed to ImmersionBar as the status bar view only
     * when the page is not full screen. Without params, dark status bar text is used.
     */
    override fun onResume() {
        super.onResume()
        params?.let { params ->
            ImmersionBar.with(this).statusBarDarkFont(params.darkFont)
                    .fullScreen(false).statusBarColor(com.fenriria.app.resource.R.color.transparent)
                .apply {
                    if (!params.fullScreen) statusBarView(findViewById<View>(R.id.start_bar_view))
                    init()
                }.init()
        } ?: run {
            ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(com.fenriria.app.resource.R.color.transparent).init()
        }
        // Notifies the page through window.page.onResume() and ignores the result.
        webView.evaluateJavascript("window.page.onResume()", null)
    }

    /**
     * 网页可后退则后退，否则关闭页面。
     */
    private fun goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }


    /**
     * Splits a query string into an ordered map without URL-decoding; callers decode the values
     * that need it. Example: callbackId=7&amount=5 gives {callbackId=7, amount=5}. Pieces with no
     * = or with = at index 0 are skipped, and a repeated key keeps its last value.
     */
    private fun parseQuery(query: String): Map<String, String> {
        val hashMap = LinkedHashMap<String, String>()
        if (query.isEmpty()) {
            return hashMap
        }
        if (query.indexOf("=") > 0) {
            if (query.indexOf("&") > 0) {
                query.split("&").forEach {
                    if (it.indexOf("=") > 0) {
                        val split = it.split("=")
                        hashMap[split[0]] = split[1]
                    }
                }
            } else {
                val split: List<String> = query.split("=")
                hashMap[split[0]] = split[1]
            }
        }
        return hashMap
    }

    /**
     * data is spliced in as a raw JavaScript expression, so it must be JSON text or a literal such
     * as true; requestId is quoted. Example: id 7 with {"isInstalled":true} calls
     * _handleMessageFromNative({ responseId:"7",responseData:{"isInstalled":true}}).
     */
    fun sendJsResponse(webView: WebView, requestId: String, data: String) {
        webView.evaluateJavascript(
            "window.JSBridge._handleMessageFromNative({ responseId:\"${requestId}\",responseData:${data}})",
            null
        )
    }

    /**
     * A relative URL gets the base_h5_url string prepended. Then a time parameter holding the
     * channel from IAppService is appended, with & when the URL already has a query and ?
     * otherwise. Example: pages/task becomes base_h5_url + pages/task?time=<channel>.
     */
    private fun buildPageUrl(): String {
        var pageUrl: String = params?.url ?: ""
        params?.let {
            val baseUrl: String = getString(com.fenriria.app.common.R.string.base_h5_url)
            if (!it.url!!.startsWith("http")) pageUrl = baseUrl + pageUrl
        }
        return if (pageUrl.contains("?")) {
            pageUrl + "&time=${
                ARouter.getInstance().navigation(IAppService::class.java).getChannel()
            }"
        } else {
            pageUrl + "?time=${
                ARouter.getInstance().navigation(IAppService::class.java).getChannel()
            }"
        }
    }


    /**
     * 处理 jsbridge:// 协议的调用，返回是否已拦截该地址。
     */
    private fun handleJsBridgeUrl(webView: WebView, url: String): Boolean {
        val bridgeScheme = "jsbridge://"
        return if (url.startsWith(bridgeScheme)) {
            val pageUrl = URL(webView.url)
            val protocol = pageUrl.protocol
            val domain = pageUrl.host

            // trusted requires the current page's protocol, host and port to equal those of
            // base_h5_url. URL.getPort gives -1 when no port is written, so both addresses must
            // write the port the same way.
            val h5Url = URL(getString(com.fenriria.app.common.R.string.base_h5_url))
            // 只有本应用 H5 站点的页面可以取登录信息、打开外部链接和其他应用
            val trusted = protocol == h5Url.protocol && domain == h5Url.host && pageUrl.port == h5Url.port
            val bridgeUrl = URL(url.replace(bridgeScheme, "http://"))
            val queryParams = parseQuery(bridgeUrl.query ?: "")
            val host = bridgeUrl.host
            val callbackId = queryParams["callbackId"]
            // The commands are separate if checks rather than a chain. A command with no early
            // return falls through the remaining checks to the final true, which is how
            // navigate_close finishes the activity.
            if (host == "navigate_close") {
                (webView.context as Activity).finish()
            }
            // Replies {"isInstalled":...} to the page. A missing callbackId is sent as an empty
            // id.
            if (host == "isAppInstalled") {
                val isInstalled: Boolean = AppUtils.isAppInstalled(queryParams["packageName"])
                val json = com.google.gson.Gson().toJson(mapOf("isInstalled" to isInstalled))
                sendJsResponse(webView, callbackId ?: "", json)
                return true
            }
            // A missing packageName becomes the text null here. No launch intent is found for it,
            // so nothing starts, but the call is consumed either way.
            if (host == "launcher_app" && trusted) {
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(
                    queryParams["packageName"].toString()
                )
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    startActivity(launchIntentForPackage)
                }
                return true
            }
            // The reload follows the clear, so the page is requested again after the login is
            // gone.
            if (host == "login_out") {
                ARouter.getInstance().navigation(IAppService::class.java).clearLogin()
                webView.reload()
            }
            if (host == "login") {
                ARouter.getInstance().build("/appLogin/login").navigation(this)
            }
            if (host == "show_customer_dialog") {
                ARouter.getInstance().navigation(IAppService::class.java).showLoginPage(supportFragmentManager)
            }
            // Sends the token and the app_id string, and only when the page is trusted.
            if (host == "get_auth_info" && trusted) {
                val appService = ARouter.getInstance().navigation(IAppService::class.java)
                val json = com.google.gson.Gson()
                    .toJson(
                        mapOf(
                            "token" to appService.getToken(),
                            "appId" to BaseApp.context.getString(com.fenriria.app.common.R.string.app_id)
                        )
                    )
                sendJsResponse(webView, callbackId ?: "", json)
            }
            if (host == "hide_loading_dialog") {
                loadingDialog?.dismissSafely()
                loadingDialog = null
            }
            // The dialog's callback answers the page with true under the original callbackId.
            // amount is passed without decoding.
            if (host == "show_sign_reward_dialog") {
                val amount = queryParams["amount"] ?: ""
                val dialog: BaseDialogFragment = ARouter.getInstance().navigation(IAdService::class.java)
                    .createSignDialog(amount) {
                        this@H5Activity.webView?.let { webView ->
                            sendJsResponse(webView, callbackId ?: "", "true")
                        }
                    }
                dialog.showDialog(supportFragmentManager)
            }
            // Replaces any dialog already in the slot, so repeated show calls leave one tracked
            // dialog, which a single hide_loading_dialog closes.
            if (host == "show_loading_dialog") {
                loadingDialog?.dismissSafely()
                loadingDialog = LoadingDialog().apply { showDialog(supportFragmentManager) }
            }

            // The counts default to 0 when absent and are parsed with toInt. Only rewardDesc is
            // URL-decoded; the other values pass through as they appear in the query. The dialog
            // callback answers true, as the sign dialog does.
            if (host == "show_reward_dialog") {
                val amount = queryParams["amount"] ?: ""
                val integral = queryParams["integral"] ?: ""
                val rewardCount = queryParams["rewardCount"] ?: "0"
                val rewardTotalCount = queryParams["rewardTotalCount"] ?: "0"
                val rewardDesc = queryParams["rewardDesc"] ?: ""
                val decodedRewardDesc = URLDecoder.decode(rewardDesc, "UTF-8")
                val routerService = ARouter.getInstance().navigation(IAdService::class.java)
                val dialog: BaseDialogFragment = routerService.createRewardDialog(
                    amount,
                    integral,
                    rewardCount.toInt(),
                    rewardTotalCount.toInt(),
                    decodedRewardDesc
                ) {
                    this@H5Activity.webView?.let { webView ->
                        sendJsResponse(webView, callbackId ?: "", "true")
                    }
                }
                dialog.showDialog(supportFragmentManager)
            }
            // The returned view replaces and destroys any earlier top banner, so repeated calls
            // keep one live view per position.
            if (host == "show_top_banner_ad") {
                showBannerAd(true) {
                    topBannerAdView?.destroy()
                    topBannerAdView = it
                }
            }
            if (host == "show_bottom_banner_ad") {
                showBannerAd(false) {
                    bottomBannerAdView?.destroy()
                    bottomBannerAdView = it
                }
            }

            // Without a login the user is sent to the login page and no ad is shown. Otherwise
            // data is URL-decoded JSON for AdShowParams, and its userId is overwritten with the
            // current user's id.
            if (host == "show_reward_ad") {
                if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                    ARouter.getInstance().build("/appLogin/login").navigation(this)
                    return true
                }
                val data = queryParams["data"].toString()
                val result = URLDecoder.decode(data, "utf-8")
                val adShowParams = gson.fromJson(
                    result,
                    AdShowParams::class.java
                )
                adShowParams.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                val callback = object : IAdCallback {
                    override fun onLoaded(ad: Any?) {
                    }

                    override fun onFailed(errorCode: Int?, error: String?) {
                        loadingDialog?.dismissSafely()
                        loadingDialog = null
                        ToastUtils.show(error)
                    }

                    // Success depends only on whether errorMsg is empty. Example: ext without
                    // errorMsg gives {"isSuccess":true,"errorMsg":"","requestId":...}, with the
                    // request id taken from the page's own params.
                    override fun onReward(ext: Map<String, Any>) {
                        val errorMsg = ext["errorMsg"]?.toString() ?: ""
                        val result = com.google.gson.Gson()
                            .toJson(
                                mapOf(
                                    "isSuccess" to (errorMsg.isEmpty()),
                                    "errorMsg" to errorMsg,
                                    "requestId" to (adShowParams.requestId)
                                )
                            )
                        sendJsResponse(webView, callbackId ?: "", result)
                    }

                    override fun onClick() {

                    }
                }
                val routerService = ARouter.getInstance().navigation(IAdService::class.java)
                routerService.showRewardAd(this, adShowParams, true, callback)
            }
            // Interstitial ads go through showAd, which sends the reply to the page itself.
            if (host == "show_interstitial_ad") {
                showAd(
                    callbackId ?: "",
                    AdCodeType.INTERSTITIAL_FULL
                )
            }
            // nativePageType picks the target. 0 opens withdrawal and 2 opens the team page, both
            // after a login check. 1 and 3 report 2 or 1 to the app's pending login callback and
            // close this page only when such a callback exists. Other values do nothing.
            if (host == "open_native_page") {
                if (queryParams.containsKey("nativePageType")) {
                    val nativePageType = queryParams["nativePageType"] ?: ""
                    when (nativePageType) {
                        "0" -> {
                            //打开提现页面
                            val walletType = queryParams["walletType"] ?: ""
                            val appId = queryParams["appId"] ?: ""
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(this)
                                return true
                            }
                            // walletType and appId are added as ints only when present, so an
                            // absent value leaves that extra unset for the target screen.
                            ARouter.getInstance()
                                .build("/appMain/WalletWithdrawActivity")
                                .apply {
                                    if (walletType.isNotEmpty()) withInt(
                                        "walletType",
                                        walletType.toInt()
                                    )
                                    if (appId.isNotEmpty()) withInt("appId", appId.toInt())
                                }
                                .navigation(this)
                        }

                        "1" -> {
                            val loginCallback =
                                ARouter.getInstance().navigation(IAppService::class.java).getLoginCallback()
                            loginCallback?.let {
                                it.onResult(2)
                                finish()
                            }
                        }

                        "2" -> {
                            //打开团队页面
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(this)
                                return true
                            }
                            ARouter.getInstance().build("/appMain/team").navigation(this)
                        }

                        "3" -> {
                            val loginCallback =
                                ARouter.getInstance().navigation(IAppService::class.java).getLoginCallback()
                            loginCallback?.let {
                                it.onResult(1)
                                finish()
                            }
                        }
                    }
                }
            }


            // For trusted pages only, opens the decoded url through ACTION_VIEW in a new task. On
            // any other page the call is consumed without opening anything.
            if (host == "navigate_open_url" && trusted) {
                val intentOpenUrl = Intent()
                intentOpenUrl.action = Intent.ACTION_VIEW
                intentOpenUrl.data = Uri.parse(
                    URLDecoder.decode(
                        queryParams["url"],
                        "utf-8"
                    )
                )
                intentOpenUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                webView.context.startActivity(intentOpenUrl)
            }
            // Opens another H5Activity for the decoded path. fullScreen is on only when the
            // parameter reads true in any letter case, and the title is decoded or left empty. The
            // new page's onCreate still forces full screen if the path contains fullScreen.
            if (host == "navigate_to") {
                val path = URLDecoder.decode(queryParams["path"], "utf-8")
                val fullScreen = if (queryParams.containsKey("fullScreen")) {
                    "${queryParams["fullScreen"]}".lowercase() == "true"
                } else {
                    false
                }
                launch(
                    webView.context, H5Params().apply {
                        this.url = path
                        this.fullScreen = fullScreen
                        this.title = URLDecoder.decode(queryParams["title"] ?: "", "utf-8")
                    }
                )
            }
            true
        } else false

    }

    /**
     * Shows the loading dialog, looks up the ad config for adCodeType, then shows the ad through
     * IAdService. A failed lookup, an unhandled type, onFailed and onReward all answer the page
     * with true, so this path never sends a success flag.
     */
    private fun showAd(callbackId: String, adCodeType: AdCodeType) {
        loadingDialog?.dismissSafely()
        loadingDialog = LoadingDialog().apply { showDialog(supportFragmentManager) }
        val callback = object : IAdCallback {
            override fun onLoaded(ad: Any?) {
                loadingDialog?.dismissSafely()
                loadingDialog = null
            }

            override fun onFailed(errorCode: Int?, error: String?) {
                loadingDialog?.dismissSafely()
                loadingDialog = null
                webView?.let { sendJsResponse(it, callbackId, "true") }
            }

            override fun onReward(ext: Map<String, Any>?) {
                // 广告加载失败也经由这里回报, 此时 onLoaded 没有关掉加载框
                loadingDialog?.dismissSafely()
                loadingDialog = null
                webView?.let {
                    sendJsResponse(it, callbackId, "true")
                }
            }

            override fun onClick() {
            }
        }
        // Runs on MainScope, so dismissing dialogs and showing toasts after the network call
        // happen on the main thread.
        scope.launch {
            val result = NetworkDataSource.getMediationCodeType(adCodeType)
            if (!result.isSuccess()) {
                loadingDialog?.dismissSafely()
                loadingDialog = null
                ToastUtils.show((result.getMsg()))
                webView?.let {
                    sendJsResponse(it, callbackId, "true") //发送给js
                }
                return@launch
            }
            // The app's user id is written into the returned config before the ad is shown.
            result.getData()?.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
            // REWARD_VIDEO is also shown as an interstitial. Any other type only closes the dialog
            // and answers true.
            when (adCodeType) {
                AdCodeType.INTERSTITIAL_FULL -> {
                    ARouter.getInstance()
                        .navigation(IAdService::class.java)
                        .showInterstitialAd(this@H5Activity, result.getData()!!, callback)
                }

                AdCodeType.REWARD_VIDEO -> {
                    ARouter.getInstance()
                        .navigation(IAdService::class.java)
                        .showInterstitialAd(this@H5Activity, result.getData()!!, callback)

                }

                else -> {
                    loadingDialog?.dismissSafely()
                    loadingDialog = null
                    webView?.let {
                        sendJsResponse(it, callbackId, "true") //发送给js
                    }
                }
            }
        }

    }

    /**
     * Fetches the banner config and sizes it to a height of 100 and the full screen width.
     * IAdService then renders it into the top or bottom layout, and adViewCallback receives the
     * created view so the caller can store it and later destroy it. A failed lookup returns
     * quietly, and exceptions are wrapped in a new exception and reported to CrashReport.
     */
    private fun showBannerAd(isTop: Boolean, adViewCallback: IValueCallback<IAdView>) {
        scope.launch {
            try {
                val result = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
                result.getData()?.let { ad ->
                    ad.height = 100
                    ad.width = PxUtils.getScreenWidth(this@H5Activity)
                }
                if (!result.isSuccess()) return@launch
                // Load, failure, reward and click events are ignored; the caller deals with the
                // banner only through adViewCallback.
                result.getData()?.let { ad ->
                    ARouter.getInstance().navigation(IAdService::class.java).showBannerAd(
                        this@H5Activity,
                        if (isTop) topAdLayout else bottomAdLayout,
                        ad,
                        object : IAdCallback {
                            override fun onLoaded(ad: Any?) {
                            }

                            override fun onFailed(code: Int?, error: String?) {
                            }

                            override fun onReward(ext: Map<String, Any>) {
                            }

                            override fun onClick() {
                            }
                        },
                        adViewCallback
                    )
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }

    }

}

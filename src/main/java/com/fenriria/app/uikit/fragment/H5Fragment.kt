package com.fenriria.app.uikit.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.dialog.LoadingDialog
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.ToastUtils
import com.google.gson.Gson
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.uikit.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.tencent.bugly.crashreport.CrashReport

import java.net.URL
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * url is either a full address starting with http, which is loaded as is, or a path that buildUrl
 * appends to the base H5 address.
 */
class H5Fragment(val url: String) : Fragment() {
    /**
     * The loading dialog currently on screen, if any; every place that shows one dismisses the
     * previous one first, and every place that closes it also clears this field.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * The banner now in the top container; the show_top_banner_ad callback destroys the old one
     * before storing a new one, and onDestroy destroys whatever is left.
     */
    private var topBannerAdView: IAdView? = null
    private var bottomBannerAdView: IAdView? = null
    /**
     * MainScope runs the ad coroutines on the main thread so they can touch views and dialogs
     * directly; it is cancelled in onDestroy.
     */
    private var scope: CoroutineScope = MainScope()
    private val gson = Gson()
    
    // 每次从当前视图查找: 视图销毁重建后不能再用旧的
    private val webView: WebView?
        get() = view?.findViewById(R.id.web_view)

    /**
     * requireView throws when the fragment has no view, so these containers are read only from
     * inside the banner coroutine, where that case is caught.
     */
    private val topAdLayout: FrameLayout
        get() = requireView().findViewById(R.id.ad_top_layout)

    private val bottomAdLayout: FrameLayout
        get() = requireView().findViewById(R.id.ad_bottom_layout)
    
    /**
     * Only URL overriding does work here: returning true stops the WebView from loading a jsbridge
     * address, and false lets normal navigation continue.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        // The request-based overload is the one newer Android versions call, and the string
        // overload below serves older ones; both give the same answer.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleJsBridge(view, request.url.toString())
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            return handleJsBridge(view, url)
        }
    }

    /**
     * Adds nothing beyond the WebChromeClient defaults.
     */
    private val chromeClient = object : WebChromeClient() {
    }

    private fun initWebView(view: View) {

    }

    /**
     * Shows a loading dialog, fetches the server's ad parameters for adCodeType and hands them to
     * IAdService. A request failure, onFailed, onReward or an unsupported type answers the page
     * with "true" under callbackId. onLoaded only closes the dialog.
     */
    private fun showAd(callbackId: String, adCodeType: AdCodeType) {
        // The previous dialog is closed before it is replaced, so none is left on screen
        // untracked.
        loadingDialog?.dismissSafely()
        loadingDialog = LoadingDialog().apply {
            showDialog(this@H5Fragment.childFragmentManager)
        }
        val adCallback = object : IAdCallback {
            override fun onFailed(errorCode: Int?, error: String?) {
                loadingDialog?.dismissSafely()
                loadingDialog = null
                webView?.let { sendResponse(it, callbackId, "true") }
            }

            override fun onClick() {

            }

            override fun onReward(ext: Map<String, Any>?) {
                // 广告加载失败也经由这里回报, 此时 onLoaded 没有关掉加载框
                loadingDialog?.dismissSafely()
                loadingDialog = null
                webView?.let { sendResponse(it, callbackId, "true") }
            }

            override fun onLoaded(ad: Any?) {
                loadingDialog?.dismissSafely()
                loadingDialog = null
            }
        }
        scope.launch {
            val adCodeTypeResponse = NetworkDataSource.getMediationCodeType(adCodeType)
            if (!adCodeTypeResponse.isSuccess()) {
                loadingDialog?.dismissSafely()
                loadingDialog = null
                ToastUtils.show(adCodeTypeResponse.msg)
                webView?.let { sendResponse(it, callbackId, "true") }
                return@launch
            }
            // The server's ad parameters are completed with the current user's id from IAppService
            // before they reach the ad service.
            adCodeTypeResponse.data?.userId = ARouter.getInstance().navigation(
                IAppService::class.java
            ).getUserId()
            // In this file showAd is called only with INTERSTITIAL_FULL; any type other than the
            // two handled here just closes the dialog and answers "true".
            when (adCodeType) {
                AdCodeType.INTERSTITIAL_FULL -> {
                    ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(
                        requireActivity(),
                        adCodeTypeResponse.data!!,
                        adCallback
                    )
                }

                AdCodeType.REWARD_VIDEO -> {
                    ARouter.getInstance().navigation(IAdService::class.java).showRewardAd(
                        requireActivity(),
                        adCodeTypeResponse.data!!,
                        true,
                        adCallback
                    )
                }

                else -> {
                    loadingDialog?.dismissSafely()
                    loadingDialog = null
                    webView?.let { sendResponse(it, callbackId, "true") }
                }

            }
        }
    }
    
    /**
     * 显示Banner广告
     * @param isTop true显示在顶部，false显示在底部
     */
    private fun showBannerAd(isTop: Boolean, adViewCallback: IValueCallback<IAdView>) {
        // The BANNER parameters get a fixed height of 100 and the screen width from PxUtils even
        // before success is checked. On success, the ad is shown in the top or bottom container,
        // and adViewCallback receives the created IAdView so the caller can track it and destroy
        // it later.
        scope.launch {
            try {
                val adSlotResponse = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
                adSlotResponse.data?.apply {
                    height = 100
                    width = PxUtils.getScreenWidth(requireContext())
                }
                if (adSlotResponse.isSuccess()) {
                    adSlotResponse.data?.let { adParams ->
                        ARouter.getInstance().navigation(IAdService::class.java).showBannerAd(
                            requireActivity(),
                            if (isTop) topAdLayout else bottomAdLayout,
                            adParams,
                            object : IAdCallback {
                                // Banner load, click and reward events are ignored; only
                                // adViewCallback affects this fragment.
                                override fun onFailed(errorCode: Int?, error: String?) {
                                }
                                override fun onClick() {
                                }
                                override fun onReward(ext: Map<String, Any?>) {
                                }
                                override fun onLoaded(ad: Any?) {
                                }
                            },
                            adViewCallback
                        )
                    }
                }
            } catch (e: Exception) {
                // Errors from the request or from requireContext, requireActivity or requireView
                // are caught here and reported to Bugly, so they don't escape the coroutine.
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }
    }

    /**
     * Turns "callbackId=7&amount=5" into {callbackId=7, amount=5}. Values are not URL-decoded
     * here, so callers decode where needed. A repeated key keeps its last value, items without "="
     * are skipped, and "a=1=2" keeps only "1".
     */
    private fun parseQuery(query: String): MutableMap<String, String> {
        val queryMap = mutableMapOf<String, String>()
        if (query.isNotEmpty()) {
            // The whole query is treated as empty when its first "=" is at index 0, for example
            // "=x&a=1", or when it has no "=" at all.
            if (query.indexOf("=") > 0) {
                if (query.indexOf("&") > 0) {
                    query.split("&").forEach { queryItem ->
                        if (queryItem.indexOf("=") > 0) {
                            val queryItemList = queryItem.split("=")
                            queryMap[queryItemList[0]] = queryItemList[1]
                        }
                    }
                } else {
                    val queryItemList = query.split("=")
                    queryMap[queryItemList[0]] = queryItemList[1]
                }
            }
        }
        return queryMap
    }

    /**
     * An address starting with "http" (which includes https) is returned unchanged. Otherwise it
     * is appended to the base_h5_url resource, and a time parameter holding the IAppService
     * channel is added with "&" if a "?" is already present, else with "?". For example, "page"
     * becomes base + "page?time=" + channel.
     */
    private fun buildUrl(): String {
        return if (!url.startsWith("http")) {
            val h5Url = getString(com.fenriria.app.common.R.string.base_h5_url) + url

            if (h5Url.contains("?")) {
                h5Url + "&time=" + ARouter.getInstance()
                    .navigation(IAppService::class.java).getChannel()
            } else {
                h5Url + "?time=" + ARouter.getInstance()
                    .navigation(IAppService::class.java).getChannel()
            }
        } else {
            url
        }
    }
    
    @Suppress("NEWAPI")
    private fun handleJsBridge(webView: WebView, url: String): Boolean {
        if (url.startsWith("jsbridge://")) {
            // getPort returns -1 when an address has no explicit port, so the page and the base H5
            // address must both write the port the same way to count as the same site.
            val pageUrl = URL(webView.url)
            val protocol = pageUrl.protocol
            val host = pageUrl.host
            val h5Url = URL(getString(com.fenriria.app.common.R.string.base_h5_url))
            // 只有本应用 H5 站点的页面可以取登录信息、打开外部链接和其他应用
            val trusted = protocol == h5Url.protocol && host == h5Url.host && pageUrl.port == h5Url.port
            val bridgeUrl = URL(url.replace("jsbridge://", "http://"))
            val queryString = bridgeUrl.query
            val params = parseQuery(queryString ?: "")
            val action = bridgeUrl.host
            // May be null when the page sent no callbackId; callers then answer under "".
            val callbackId = params["callbackId"]
            // Finishes the host activity, then falls through to the later checks and the final
            // return true.
            if (action == "navigate_close") {
                (webView.context as Activity).finish()
            }
            
            // Answers with JSON such as {"isInstalled":true}; this action does not require a
            // trusted page.
            if (action == "isAppInstalled") {
                val isAppInstalled = AppUtils.isAppInstalled(
                    params["packageName"]
                )
                val response = Gson().toJson(
                    mapOf(
                        "isInstalled" to isAppInstalled
                    )
                )
                sendResponse(webView, callbackId ?: "", response)
                return true
            }
            // getLaunchIntentForPackage returns null for a package that has no launcher activity
            // or isn't installed; in that case nothing opens, but the URL is still consumed.
            if (action == "launcher_app" && trusted) {
                val intent = requireContext().packageManager.getLaunchIntentForPackage(
                    params["packageName"].toString()
                )
                if (intent != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    requireContext().startActivity(intent)
                }
                return true
            }
            // Clears the stored login through IAppService and reloads the page so it can render
            // the logged-out state.
            if (action == "login_out") {
                ARouter.getInstance().navigation(IAppService::class.java).
                        clearLogin()
                webView.reload()
            }
            if (action == "login") {
                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                return true
            }
            if (action == "show_customer_dialog") {
                ARouter.getInstance().navigation(IAppService::class.java).showLoginPage(childFragmentManager)
            }
            if (action == "show_sign_reward_dialog") {
                val amount = params["amount"] ?: ""
                val dialog: BaseDialogFragment =
                    ARouter.getInstance().navigation(IAdService::class.java).createSignDialog(amount) { _ ->
                        this@H5Fragment.webView?.let { sendResponse(it, callbackId ?: "", "true") }
                    }
                dialog.showDialog(childFragmentManager)
            }
            if (action == "hide_loading_dialog") {
                loadingDialog?.dismissSafely()
                loadingDialog = null
            }
            if (action == "show_loading_dialog") {
                loadingDialog?.dismissSafely()
                loadingDialog =
                    LoadingDialog().apply {
                        showDialog(this@H5Fragment.childFragmentManager)
                    }
            }
            // Each new banner replaces the stored one only after the old one is destroyed, so at
            // most one top and one bottom banner are kept.
            if (action == "show_top_banner_ad") {
                showBannerAd(true) {
                    topBannerAdView?.destroy()
                    topBannerAdView = it
                }
            }
            if (action == "show_bottom_banner_ad") {
                showBannerAd(false) {
                    bottomBannerAdView?.destroy()
                    bottomBannerAdView = it
                }
            }
            // rewardCount and rewardTotalCount default to "0"; toInt throws on non-numeric text.
            // Only rewardDesc is URL-decoded.
            if (action == "show_reward_dialog") {
                val amount = params["amount"] ?: ""
                val integral = params["integral"] ?: ""
                val rewardCount: Int = (params["rewardCount"] ?: "0").toInt()
                val rewardTotalCount: Int = (params["rewardTotalCount"] ?: "0").toInt()
                var rewardDesc = params["rewardDesc"] ?: ""
                rewardDesc = java.net.URLDecoder.decode(rewardDesc, "UTF-8")
                val dialog: BaseDialogFragment = ARouter.getInstance().navigation(IAdService::class.java)
                    .createRewardDialog(
                        amount,
                        integral,
                        rewardCount,
                        rewardTotalCount,
                        rewardDesc
                    ) { _ ->
                        this@H5Fragment.webView?.let { sendResponse(it, callbackId ?: "", "true") }
                    }
                dialog.showDialog(childFragmentManager)
            }
            // data is URL-decoded and then parsed as JSON into AdShowParams. onFailed only closes
            // the dialog and shows a toast, so no answer reaches the page on that path.
            if (action == "show_reward_ad") {
                val adParams = gson.fromJson(
                    java.net.URLDecoder.decode (
                        params["data"].toString(),
                        "utf-8"
                    ),
                    AdShowParams::class.java
                )
                adParams.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                ARouter.getInstance().navigation(IAdService::class.java)
                    .showRewardAd(
                        requireActivity(),
                        adParams,
                        true,
                        object : IAdCallback {

                            override fun onFailed(errorCode: Int?, error: String?) {
                                loadingDialog?.dismissSafely()
                                loadingDialog = null
                                ToastUtils.show(error)
                            }

                            override fun onReward(ext: Map<String, Any>) {
                                // With ext {"errorMsg":"timeout"}, the page gets isSuccess false
                                // and errorMsg "timeout"; a missing or empty errorMsg gives
                                // isSuccess true. requestId echoes the page's own value.
                                val errorMsg = (ext["errorMsg"] ?: "").toString()
                                val response = Gson().toJson(
                                    mapOf(
                                        "isSuccess" to errorMsg.isEmpty(),
                                        "errorMsg" to errorMsg,
                                        "requestId" to adParams.requestId
                                    )
                                )
                                sendResponse(webView, (callbackId ?: ""), response)
                            }
                            override fun onClick() {
                            }

                            override fun onLoaded(ad: Any?) {

                            }
                        }
                    )
            }
            if (action == "show_interstitial_ad") {
                showAd(callbackId ?: "", AdCodeType.INTERSTITIAL_FULL)
            }
            // Only a page from the base H5 site gets the token and the app_id resource.
            if (action == "get_auth_info" && trusted) {
                val response = Gson().toJson(
                    mapOf(
                        "token" to ARouter.getInstance().navigation(IAppService::class.java).getToken(),
                        "appId" to BaseApp.context.getString(com.fenriria.app.common.R.string.app_id)
                    )
                )
                sendResponse(webView, callbackId ?: "", response)
            }
            // Type "0" opens the withdraw page and "2" the team page, each sending a logged-out
            // user to login first. Types "1" and "3" pass 2 and 1 to the login callback. Any other
            // type is ignored.
            if (action == "open_native_page" && params.containsKey("nativePageType")) {
                val nativePageType = params["nativePageType"] ?: ""

                when (nativePageType) {
                    "0" -> {
                        if (!ARouter.getInstance().navigation(
                                IAppService::class.java
                            ).isLogin()
                        ) {
                            ARouter.getInstance().build("/appLogin/login")
                                .navigation(requireContext())
                            return true
                        }
                      val walletType = params["walletType"] ?: ""
                        val appId = params["appId"] ?: ""
                        val postcard = ARouter.getInstance().build("/appMain/WalletWithdrawActivity")
                        // walletType and appId are attached as ints only when present; toInt
                        // throws on non-numeric text.
                        if (walletType.isNotEmpty()) {
                            postcard.withInt("walletType", walletType.toInt())
                        }
                        if (appId.isNotEmpty()) {
                            postcard.withInt("appId", appId.toInt())
                        }
                        postcard.navigation(requireContext())
                    }

                    "1" -> {
                        ARouter.getInstance().navigation(IAppService::class.java
                        ).getLoginCallback()?.onResult(2)
                    }
                    "2" -> {
                        if (!ARouter.getInstance().navigation(
                                IAppService::class.java
                            ).isLogin()
                        ) {
                            ARouter.getInstance().build("/appLogin/login")
                                .navigation(requireContext())
                            return true
                        }
                        ARouter.getInstance().build("/appMain/team")
                            .navigation(requireContext())
                    }

                    "3" -> {
                        ARouter.getInstance().navigation(IAppService::class.java).getLoginCallback()?.onResult(1)
                    }
                }
            }
            // The decoded url is opened with ACTION_VIEW in a new task, so the system picks the
            // app that handles it.
            if (action == "navigate_open_url" && trusted) {
                val intent = Intent().apply {
                    setAction(Intent.ACTION_VIEW)
                    data = Uri.parse(java.net.URLDecoder.decode(params["url"], "utf-8"))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                webView.context.startActivity(intent)
            }
            // Opens the decoded path in a new H5Activity. fullScreen is true only when the
            // parameter equals "true" in any letter case, and title defaults to "".
            if (action == "navigate_to") {
                val path = java.net.URLDecoder.decode(params["path"], "utf-8")
                val fullScreen = if (params.containsKey("fullScreen")) {
                    "true" == params["fullScreen"].toString().lowercase(
                        Locale.ROOT
                    )
                } else {
                    false
                }
                H5Activity.launch(webView.context, H5Params().apply {
                    this.url = path
                    this.fullScreen = fullScreen
                    title = java.net.URLDecoder.decode(params["title"] ?: "", "utf-8")
                })
            }
            return true
        }
        return false
    }

    /**
     * requestId is inserted inside double quotes, but data is inserted raw, so data must already
     * be a JavaScript expression such as JSON text or true. With requestId "5" and data "true",
     * the page runs _handleMessageFromNative({ responseId:"5",responseData:true}). The result of
     * the call is ignored.
     */
    fun sendResponse(webView: WebView, requestId: String, data: String) {
        webView.evaluateJavascript(
            "window.JSBridge._handleMessageFromNative(" +
                    "{ responseId:" + "\"" + requestId + "\"," +
                    "responseData:" + data + "})",
            null
        )
    }
    
    /**
     * Loads the built address again; does nothing when the fragment has no view, because webView
     * is then null.
     */
    fun loadPage() {
        webView?.loadUrl(buildUrl())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain web_view, refresh_layout, ad_top_layout and ad_bottom_layout,
        // which the getters look up.
        return inflater.inflate(R.layout.fragment_h5, container, false)
    }
    
    /**
     * Banners are destroyed before the scope is cancelled, which also stops any banner or ad
     * coroutine still running.
     */
    override fun onDestroy() {
        topBannerAdView?.destroy()
        bottomBannerAdView?.destroy()
        super.onDestroy()
        scope.cancel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWebView(webView!!)
        webView?.apply {
            settings?.apply {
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
            this.webViewClient = this@H5Fragment.webViewClient
            webChromeClient = chromeClient
        }
        webView?.settings?.apply {
            javaScriptEnabled = true
        }
        webView?.loadUrl(buildUrl())
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        swipeRefreshLayout?.apply {
            // The pull must travel 40% of the screen height before a refresh starts; on a 2400 px
            // screen that is 960 px.
            setDistanceToTriggerSync((PxUtils.getScreenHeight(this@H5Fragment.requireContext()) * 0.4).toInt())
            // Returning true while the page is scrolled down makes the layout treat the WebView as
            // able to scroll up, so a pull only starts from the page's top.
            setOnChildScrollUpCallback { _, _ ->
                webView?.let {
                    it.scrollY > 0
                } ?: false
            }
            // A refresh calls the page's own onAppRefresh instead of reloading the WebView. The
            // spinner is cleared after 1000 ms whether or not the page has finished.
            setOnRefreshListener {
                webView?.evaluateJavascript(
                    "window.onAppRefresh()",
                    null
                )
                // 设置延迟隐藏
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        {
                            swipeRefreshLayout.isRefreshing = false
                        },
                        1000
                    )
            }
        }
    }

}

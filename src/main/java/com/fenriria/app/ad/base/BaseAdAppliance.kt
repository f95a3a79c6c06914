/*
 * Base class that each ad network extends. Subclasses implement the SDK start and one show method
 * per format, and the public entry points forward to them under the names callers use. initialize
 * adapts the SDK result to IAdApplianceCallback. newAdInfo and putError build the report map that
 * subclasses fill and hand to IAdCallback.onReward.
 */
package com.fenriria.app.ad.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.dj.xny.common.IValueCallback
import com.fenriria.app.ad.AdInitCallback
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import java.util.Calendar

/**
 * 一个广告平台的SDK: 初始化一次, 之后按类型展示广告
 */
abstract class BaseAdAppliance(val appId: String) {

    /**
     * Reports true to the callback once the SDK has started, or the SDK's error text.
     */
    fun initialize(context: Context, callback: IAdApplianceCallback) {
        doSdkInit(context, object : AdInitCallback {
            override fun onSuccess() {
                // true is not an appliance, so the default onSuccess of IAdApplianceCallback
                // passes null to value; callers that need the SDK result must override onSuccess.
                callback.onSuccess(true)
            }

            override fun onError(error: String) {
                callback.onError(error)
            }
        })
    }

    fun showReward(activity: Activity, params: AdShowParams, callback: IAdCallback) {
        showRewardAd(activity, params, callback)
    }

    fun showFullScreen(activity: Activity, params: AdShowParams, callback: IAdCallback) {
        // Full-screen requests go to showFloatAd, not to the interstitial method.
        showFloatAd(activity, params, callback)
    }

    fun showSplash(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, callback: IAdCallback) {
        showSplashScreenAd(activity, viewGroup, params, callback)
    }

    fun showFeed(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, callback: IAdCallback) {
        showNativeAd(activity, viewGroup, params, callback)
    }

    fun showInterstitial(activity: Activity, params: AdShowParams, callback: IAdCallback) {
        showInterstitialAd(activity, params, callback)
    }

    /**
     * The shown banner, when the network returns one, is handed to adView.
     */
    fun showBanner(context: Context, view: ViewGroup, params: AdShowParams, callback: IAdCallback, adView: IValueCallback<IAdView>?) {
        // A null banner, or a null adView, means nothing is handed over.
        showBannerAd(context, view, params, callback)?.let { adView?.onResult(it) }
    }

    /**
     * The report of one ad show, with the three flags still false.
     */
    protected fun newAdInfo(params: AdShowParams): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        this["recordId"] = params.requestId
        // Both timestamps in these maps are epoch milliseconds taken from the current time.
        this["adRequestTime"] = Calendar.getInstance().time.time
        // The API times are added only when present, so a key may be absent rather than null.
        params.apiRequestTime?.let { this["apiRequestTime"] = it }
        params.apiResultTime?.let { this["apiResultTime"] = it }
        this["isSkip"] = false
        this["isClick"] = false
        this["isReward"] = false
    }

    protected fun HashMap<String, Any>.putError(error: String?) {
        // The error code is always 400, whatever code the SDK gave.
        this["errorCode"] = 400
        this["errorMsg"] = error ?: ""
        this["adResultTime"] = Calendar.getInstance().time.time
    }

    abstract fun doSdkInit(context: Context, callback: AdInitCallback)

    abstract fun <T> loadAdList(posId: String, count: Int, callback: ValueCallback<List<T>>)

    abstract fun showNativeAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback)

    abstract fun showBannerAd(context: Context, view: ViewGroup, params: AdShowParams, adCallback: IAdCallback): IAdView?

    abstract fun showInterstitialAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback)

    abstract fun showFloatAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback)

    abstract fun showRewardAd(activity: Activity, params: AdShowParams, callback: IAdCallback)

    abstract fun showSplashScreenAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback)
}

/*
 * Connects the OSET ad SDK to the app's ad interface: it initializes the SDK, then loads and shows
 * banner, interstitial, rewarded video and splash ads. Each show method first builds a mutable
 * result map holding the request id, a millisecond request timestamp, the optional API times and
 * three false flags. It then starts an SDK load whose nested listeners write show, click, error
 * and close events into that same map. The map is passed to IAdCallback.onReward when a load
 * fails, when a shown ad reports an error, or when it closes, so one map carries the whole outcome
 * of a request. The native, ad list and float methods have empty bodies.
 */
package com.fenriria.app.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.alibaba.fastjson.JSON
import com.dj.xny.common.utils.DateTimeUtil
import com.kc.openset.ad.banner.OSETBannerAd
import com.kc.openset.ad.intestitial.OSETInterstitial
import com.kc.openset.ad.intestitial.OSETInterstitialAd
import com.kc.openset.ad.banner.OSETBanner
import com.kc.openset.ad.listener.OSETBannerAdLoadListener
import com.kc.openset.ad.listener.OSETBannerListener
import com.kc.openset.ad.listener.OSETInterstitialAdLoadListener
import com.kc.openset.ad.listener.OSETInterstitialListener
import com.kc.openset.ad.listener.OSETRewardAdLoadListener
import com.kc.openset.ad.listener.OSETRewardListener
import com.kc.openset.ad.listener.OSETSplashAdLoadListener
import com.kc.openset.ad.listener.OSETSplashListener
import com.kc.openset.ad.reward.OSETRewardAd
import com.kc.openset.ad.reward.OSETRewardVideo
import com.kc.openset.ad.splash.OSETSplash
import com.kc.openset.ad.splash.OSETSplashAd
import com.kc.openset.config.OSETSDK
import com.kc.openset.config.controller.OSETCustomController
import com.kc.openset.listener.OSETInitListener
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import java.util.Calendar
import java.util.Date

/**
 * The appId constructor argument goes to the base class and is used as the SDK app id in
 * doSdkInit.
 */
class AdSetApplication(
    appId: String
) : BaseAdAppliance(appId) {
    /**
     * Sets an anonymous custom controller that overrides nothing, so the controller's defaults
     * apply. It then initializes the SDK singleton and forwards either success or the error
     * message to the callback.
     */
    override fun doSdkInit(context: Context, callback: AdInitCallback) {
        // The cast to Application works because an Android process's applicationContext is its
        // Application object; any other context type would throw ClassCastException here.
        OSETSDK.getInstance().setCustomController(object : OSETCustomController() {
        }).init(context.applicationContext as Application, appId, object : OSETInitListener {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onError(message: String) {
                callback.onError(message)
            }
        })
    }

    override fun <T> loadAdList(posId: String, count: Int, callback: ValueCallback<List<T>>) {
    }

    override fun showNativeAd(
        activity: Activity,
        viewGroup: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback
    ) {
    }

    /**
     * The rendered banner is added to view when rendering succeeds and removed on close. The
     * result map is reported on load failure, render error or close. Show and click events write
     * nothing, so a banner's flags stay false.
     */
    override fun showBannerAd(
        context: Context,
        view: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback
    ): IAdView? {
        // The value type is Any and not Any?, so absent API times are left out of the map rather
        // than stored as null. For example, a null apiResultTime gives a map with no apiResultTime
        // key at all.
        val responseAdInfo = hashMapOf<String, Any>().apply {
            this["recordId"] = params.requestId
            this["adRequestTime"] = Calendar.getInstance().time.time
            params.apiRequestTime?.let {
                this["apiRequestTime"] = it
            }
            params.apiResultTime?.let {
                this["apiResultTime"] = it
            }

            this["isSkip"] = false
            this["isClick"] = false
            this["isReward"] = false
        }
        // Precondition: context must be an Activity. Otherwise the cast throws ClassCastException
        // before any load starts.
        OSETBanner.getInstance().setContext(context as Activity).setPosId(params.codeId).loadAd(object :
            OSETBannerAdLoadListener {
            override fun onLoadFail(code: String?, message: String?) {
                responseAdInfo.apply {
                    // The SDK's code argument is dropped and a fixed 400 is stored instead. A null
                    // message becomes an empty string so the map value stays non-null.
                    this["errorCode"] = 400
                    this["errorMsg"] = message ?: ""
                    this["adResultTime"] = Calendar.getInstance().time.time
                }
                adCallback.onReward(responseAdInfo)
            }

            override fun onLoadSuccess(ad: OSETBannerAd?) {
                // If the SDK passes a null ad, the ?. call skips rendering and nothing is reported
                // for this request.
                ad?.render(context, object : OSETBannerListener {
                    override fun onShow(bannerView: View?) {

                    }

                    override fun onClick(bannerView: View?) {

                    }

                    override fun onClose(bannerView: View?) {
                        // The banner view leaves the container before the map is reported, so the
                        // caller sees the container without it.
                        view.removeView(bannerView)
                        adCallback.onReward(responseAdInfo)
                    }

                    override fun onError(
                        code: String?,
                        message: String?
                    ) {
                        responseAdInfo.apply {
                            this["errorCode"] = 400
                            this["errorMsg"] = message ?: ""
                            this["adResultTime"] = Calendar.getInstance().time.time
                        }
                        adCallback.onReward(responseAdInfo)
                    }

                    override fun onRenderSuccess(bannerView: View?) {
                        // 渲染好的 banner 放进调用方给的容器
                        view.addView(bannerView)
                    }

                })
            }
        })
        // The banner reaches the caller only through the container, added asynchronously in
        // onRenderSuccess, and no IAdView is returned.
        return null
    }

    override fun showInterstitialAd(
        activity: Activity,
        params: AdShowParams,
        adCallback: IAdCallback
    ) {

        // Same map layout as the banner's. adRequestTime is epoch milliseconds from the current
        // Calendar instant.
        val responseAdInfo = hashMapOf<String, Any>().apply {
            this["recordId"] = params.requestId
            this["adRequestTime"] = Calendar.getInstance().time.time
            params.apiRequestTime?.let {
                this["apiRequestTime"] = it
            }
            params.apiResultTime?.let {
                this["apiResultTime"] = it
            }

            this["isSkip"] = false
            this["isClick"] = false
            this["isReward"] = false
        }
        // The SDK user id is a fastjson string of a two-entry map. For example, userId "u1" and
        // requestId "r9" give {"userId":"u1","ext":"r9"}.
        OSETInterstitial.getInstance().setContext(activity)
            .setUserId(JSON.toJSONString(mapOf("userId" to params.userId, "ext" to params.requestId)))
            .setPosId(params.codeId)
            .loadAd(object : OSETInterstitialAdLoadListener {
                override fun onLoadFail(code: String?, message: String?) {
                    responseAdInfo.apply {
                        this["errorCode"] = 400
                        this["errorMsg"] = message ?: ""
                        this["adResultTime"] = Calendar.getInstance().time.time
                    }
                    adCallback.onReward(responseAdInfo)
                }

                override fun onLoadSuccess(ad: OSETInterstitialAd?) {
                    // The caller receives the loaded ad object, possibly null, before showAd runs.
                    // If it is null, the ad is never shown and no result is reported.
                    adCallback.onLoaded(ad)
                    ad?.showAd(activity, object : OSETInterstitialListener {
                        override fun onShow() {
                            // For interstitials, isReward becomes true as soon as the ad is shown.
                            // The eCPM value comes from the loaded ad object.
                            responseAdInfo["eCPM"] = ad.ecpm
                            responseAdInfo["isReward"] = true
                        }

                        override fun onClick() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onClose() {
                            // adCloseTime is a string formatted by DateTimeUtil, while
                            // adRequestTime and adResultTime are millisecond Longs. Readers of the
                            // map must handle both types.
                            responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                            adCallback.onReward(responseAdInfo)
                        }

                        override fun onError(
                            code: String?,
                            message: String?
                        ) {
                            responseAdInfo.apply {
                                this["errorCode"] = 400
                                this["errorMsg"] = message ?: ""
                                this["adResultTime"] = Calendar.getInstance().time.time
                            }
                            adCallback.onReward(responseAdInfo)
                        }
                    })
                }

            })
    }

    override fun showFloatAd(
        activity: Activity,
        params: AdShowParams,
        adCallback: IAdCallback
    ) {

    }

    /**
     * Follows the interstitial flow, but the SDK's onReward event, not onShow, marks the reward
     * and captures eCPM. Show, video start, video end and service response events write nothing.
     */
    override fun showRewardAd(
        activity: Activity,
        params: AdShowParams,
        callback: IAdCallback
    ) {
        val responseAdInfo = hashMapOf<String, Any>().apply {
            this["recordId"] = params.requestId
            this["adRequestTime"] = Calendar.getInstance().time.time
            params.apiRequestTime?.let {
                this["apiRequestTime"] = it
            }
            params.apiResultTime?.let {
                this["apiResultTime"] = it
            }

            this["isSkip"] = false
            this["isClick"] = false
            this["isReward"] = false
        }
        OSETRewardVideo.getInstance().setContext(activity)
            .setUserId(JSON.toJSONString(mapOf("userId" to params.userId, "ext" to params.requestId)))
            .setPosId(params.codeId)
            .loadAd(object : OSETRewardAdLoadListener {
                override fun onLoadFail(code: String?, message: String?) {
                    responseAdInfo.apply {
                        this["errorCode"] = 400
                        this["errorMsg"] = message ?: ""
                        this["adResultTime"] = Calendar.getInstance().time.time
                    }
                    callback.onReward(responseAdInfo)
                }

                override fun onLoadSuccess(ad: OSETRewardAd?) {
                    ad?.showAd(activity, object : OSETRewardListener {
                        override fun onReward() {
                            // isReward is true only after the SDK signals a reward. A video closed
                            // before that is reported with isReward still false.
                            responseAdInfo["eCPM"] = ad.ecpm
                            responseAdInfo["isReward"] = true
                        }

                        override fun onError(
                            code: String?,
                            message: String?
                        ) {
                            responseAdInfo.apply {
                                this["errorCode"] = 400
                                this["errorMsg"] = message ?: ""
                                this["adResultTime"] = Calendar.getInstance().time.time
                            }
                            callback.onReward(responseAdInfo)
                        }

                        // Close is the normal reporting point. The map then holds adCloseTime,
                        // plus eCPM and isReward only if onReward fired first.
                        override fun onClose() {
                            responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                            callback.onReward(responseAdInfo)
                        }

                        override fun onClick() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onShow() {

                        }

                        override fun onVideoStart() {

                        }

                        override fun onVideoEnd() {

                        }

                        override fun onServiceResponse(code: Int) {

                        }

                    })
                }
            })
    }

    override fun showSplashScreenAd(
        activity: Activity,
        viewGroup: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback
    ) {
        // Same map layout as the other formats. For splash ads, isReward marks that the ad was
        // shown.
        val responseAdInfo = hashMapOf<String, Any>().apply {
            this["recordId"] = params.requestId
            this["adRequestTime"] = Calendar.getInstance().time.time
            params.apiRequestTime?.let {
                this["apiRequestTime"] = it
            }
            params.apiResultTime?.let {
                this["apiResultTime"] = it
            }

            this["isSkip"] = false
            this["isClick"] = false
            this["isReward"] = false
        }
        // Unlike the banner path, this listener's parameters are non-null. So message is stored
        // directly without an empty-string fallback.
        OSETSplash.getInstance().setContext(activity).setPosId(params.codeId)
            .loadAd(object : OSETSplashAdLoadListener {
                override fun onLoadFail(code: String, message: String) {
                    responseAdInfo.apply {
                        this["errorCode"] = 400
                        this["errorMsg"] = message
                        this["adResultTime"] = Calendar.getInstance().time.time
                    }
                    adCallback.onReward(responseAdInfo)
                }

                override fun onLoadSuccess(ad: OSETSplashAd) {
                    // The splash ad draws itself into the caller's viewGroup, and this class adds
                    // or removes no views.
                    ad.showAd(activity, viewGroup, object : OSETSplashListener {
                        override fun onShow() {
                            responseAdInfo["isReward"] = true
                        }

                        override fun onClose() {
                            // The map is reported on close without adCloseTime or adResultTime, so
                            // a normal splash close carries only the request fields and flags.
                            adCallback.onReward(responseAdInfo)
                        }

                        override fun onClick() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onError(
                            code: String,
                            message: String
                        ) {
                            responseAdInfo.apply {
                                // Here errorCode holds the SDK's String code, while a load failure
                                // stores the Int 400. The errorCode value type therefore depends
                                // on which path failed.
                                this["errorCode"] = code
                                this["errorMsg"] = message
                                this["adResultTime"] = Calendar.getInstance().time.time
                            }
                            adCallback.onReward(responseAdInfo)
                        }

                        override fun onAdDetailViewClosed() {

                        }
                    })
                }

            })
    }

}

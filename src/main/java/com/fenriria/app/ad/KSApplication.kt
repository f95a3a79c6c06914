/*
 * Connects one ad network's SDK to the shared appliance contract. Initialization forwards the
 * SDK's result, and interstitial, reward and splash ads are loaded by a numeric position id and
 * shown at once. Each show builds a report map with newAdInfo, and SDK listeners set its flags as
 * events arrive. adCallback.onReward then receives the map, either after a load error or when the
 * ad closes or ends.
 */
package com.fenriria.app.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.dj.xny.common.utils.DateTimeUtil
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.SdkConfig
import java.util.Date

/**
 * 快手广告. Reports the same map as AdSetApplication; the KS position id is numeric.
 */
class KSApplication(
    appId: String
) : BaseAdAppliance(appId) {
    override fun doSdkInit(context: Context, callback: AdInitCallback) {
        KsAdSDK.init(context.applicationContext, SdkConfig.Builder().appId(appId)
            .setInitCallback(object : KsInitCallback {
                override fun onSuccess() {
                    callback.onSuccess()
                }

                override fun onFail(code: Int, msg: String) {
                    // Only the message is forwarded; the numeric failure code is dropped.
                    callback.onError(msg)
                }
            }).build())
    }

    override fun <T> loadAdList(posId: String, count: Int, callback: ValueCallback<List<T>>) {
    }

    override fun showNativeAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
    }

    override fun showBannerAd(context: Context, view: ViewGroup, params: AdShowParams, adCallback: IAdCallback): IAdView? {
        return null
    }

    override fun showFloatAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback) {
    }

    override fun showInterstitialAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback) {
        val responseAdInfo = newAdInfo(params)
        // toLong throws NumberFormatException for a non-numeric codeId, before any listener runs.
        KsAdSDK.getLoadManager().loadInterstitialAd(KsScene.Builder(params.codeId.toLong()).build(),
            object : KsLoadManager.InterstitialAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    // A load failure also reaches the caller through onReward, with errorCode and
                    // errorMsg set and the flags still false.
                    adCallback.onReward(responseAdInfo)
                }

                override fun onInterstitialAdLoad(adList: List<KsInterstitialAd>) {
                    // Only the first ad of the returned list is used.
                    val ad = adList[0]
                    // onLoaded hands the loaded ad to the caller before it is shown.
                    adCallback.onLoaded(ad)
                    ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                        // 插屏展示即算奖励
                        override fun onAdShow() {
                            // The eCPM is stored only once the ad shows, so a failed load leaves
                            // no eCPM key in the map.
                            responseAdInfo["eCPM"] = ad.ecpm
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdClicked() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onPageDismiss() {
                            responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                            // Dismissal sends the final report, carrying whatever click and show
                            // flags were set before it.
                            adCallback.onReward(responseAdInfo)
                        }
                    })
                    ad.showInterstitialAd(activity, null)
                }
            })
    }

    override fun showRewardAd(activity: Activity, params: AdShowParams, callback: IAdCallback) {
        // Unlike the interstitial, the caller gets no onLoaded here; onReward is the only
        // callback.
        val responseAdInfo = newAdInfo(params)
        KsAdSDK.getLoadManager().loadRewardVideoAd(KsScene.Builder(params.codeId.toLong()).build(),
            object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    callback.onReward(responseAdInfo)
                }

                override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>) {
                    val ad = adList[0]
                    ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                        // 只有发放奖励时才记为已奖励
                        override fun onRewardVerify() {
                            responseAdInfo["eCPM"] = ad.ecpm
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdClicked() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onPageDismiss() {
                            responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                            // If the user leaves before onRewardVerify, this report still goes out
                            // with isReward false.
                            callback.onReward(responseAdInfo)
                        }
                    })
                    ad.showRewardVideoAd(activity, null)
                }
            })
    }

    override fun showSplashScreenAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
        val responseAdInfo = newAdInfo(params)
        KsAdSDK.getLoadManager().loadSplashScreenAd(KsScene.Builder(params.codeId.toLong()).build(),
            object : KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    adCallback.onReward(responseAdInfo)
                }

                override fun onSplashScreenAdLoad(ad: KsSplashScreenAd) {
                    // lateinit lets the interaction listener, which is created inside the getView
                    // call, refer to the view that call returns, so onAdShowEnd can remove it.
                    lateinit var view: View
                    view = ad.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                        override fun onAdShowStart() {
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdClicked() {
                            responseAdInfo["isClick"] = true
                        }

                        // 展示结束后移出容器
                        override fun onAdShowEnd() {
                            viewGroup.removeView(view)
                            // The splash report carries no adCloseTime, unlike the other formats.
                            adCallback.onReward(responseAdInfo)
                        }
                    })
                    // The view is added after getView returns, so view is already assigned when it
                    // is attached.
                    viewGroup.addView(view)
                }
            })
    }
}

/*
 * Connects a second ad network's SDK to the shared appliance contract. Every request builds its
 * slot with adSlot, starts a report map with newAdInfo and lets SDK listeners fill that map. The
 * caller's onReward receives the map after a load or render error, or when the ad is closed,
 * dismissed or its splash time is over. Feed and banner loads share ExpressAdListener, which keeps
 * the loaded ad for later destruction, and float ads reuse the interstitial path.
 */
package com.fenriria.app.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.dj.xny.common.utils.DateTimeUtil
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import java.util.Date

/**
 * 穿山甲广告. Reports the same map as AdSetApplication; interstitials and full-screen ads are
 * full-screen videos, banners and feeds are express ads.
 */
class TTAdApplication(
    appId: String
) : BaseAdAppliance(appId) {
    override fun doSdkInit(context: Context, callback: AdInitCallback) {
        // The SDK gets the application context; a failure forwards only its message and drops the
        // code.
        TTAdSdk.init(context.applicationContext, TTAdConfig.Builder().appId(appId).build(), object : TTAdSdk.InitCallback {
            override fun success() {
                callback.onSuccess()
            }

            override fun fail(code: Int, msg: String) {
                callback.onError(msg)
            }
        })
    }

    /**
     * Every format uses a slot with just the position id and the caller's user id.
     */
    private fun adSlot(params: AdShowParams): AdSlot =
        AdSlot.Builder().setCodeId(params.codeId).setUserID(params.userId).build()

    override fun <T> loadAdList(posId: String, count: Int, callback: ValueCallback<List<T>>) {
    }

    // 信息流展示即算奖励
    override fun showNativeAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
        // Each call creates a fresh ad-native loader from the activity and its own listener, so
        // concurrent feeds keep separate report maps.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot(params),
            ExpressAdListener(activity, viewGroup, newAdInfo(params), adCallback, true))
    }

    /**
     * The banner is an express ad too; the returned view destroys it once it has loaded.
     */
    override fun showBannerAd(context: Context, view: ViewGroup, params: AdShowParams, adCallback: IAdCallback): IAdView? {
        // context must be an Activity, or the cast throws ClassCastException. rewardOnShow false
        // means banner reports always keep isReward false.
        val listener = ExpressAdListener(context as Activity, view, newAdInfo(params), adCallback, false)
        TTAdSdk.getAdManager().createAdNative(context).loadBannerExpressAd(adSlot(params), listener)
        return object : IAdView {
            override fun destroy() {
                // ad stays null until the load succeeds, so calling destroy before that does
                // nothing.
                listener.ad?.destroy()
            }
        }
    }

    override fun showFloatAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback) {
        // Float ads reuse the interstitial full-screen video path and its report.
        showInterstitialAd(activity, params, adCallback)
    }

    /**
     * Puts the rendered ad into the container; closing it (dislike) removes it and reports the map.
     */
    private inner class ExpressAdListener(
        val activity: Activity,
        val container: ViewGroup,
        val responseAdInfo: HashMap<String, Any>,
        val adCallback: IAdCallback,
        val rewardOnShow: Boolean
    ) : TTAdNative.NativeExpressAdListener {
        /**
         * Set when the ads arrive; read by the banner's destroy.
         */
        var ad: TTNativeExpressAd? = null

        override fun onError(code: Int, msg: String?) {
            // putError is a member extension of the outer appliance, reachable here because the
            // listener is an inner class.
            responseAdInfo.putError(msg)
            adCallback.onReward(responseAdInfo)
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
            // Only the first ad of the list is used.
            val ad = ads[0]
            this.ad = ad
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    responseAdInfo["isClick"] = true
                }

                override fun onAdShow(view: View?, type: Int) {
                    if (rewardOnShow) responseAdInfo["isReward"] = true
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    // A render failure goes through the same path as a load error and reports the
                    // map with errorCode set.
                    onError(code, msg)
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // The ad's view enters the container only after a successful render.
                    container.addView(view)
                }
            })
            // Closing through the dislike menu is the only path that reports an express ad that
            // rendered; onShow and onCancel do nothing.
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                }

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    // The express view leaves the container before the report is sent.
                    container.removeView(ad.expressAdView)
                    responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                    adCallback.onReward(responseAdInfo)
                }

                override fun onCancel() {
                }
            })
            // Rendering starts only after both listeners are set.
            ad.render()
        }
    }

    override fun showInterstitialAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback) {
        // Interstitials are full-screen video ads on this network. The map is created before
        // loading, so an error report still carries recordId and adRequestTime.
        val responseAdInfo = newAdInfo(params)
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot(params),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    adCallback.onReward(responseAdInfo)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    // onLoaded gives the caller the full-screen ad object before it is shown.
                    adCallback.onLoaded(ad)
                    ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        // 插屏展示即算奖励
                        override fun onAdShow() {
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdVideoBarClick() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onAdClose() {
                            // Closing sends the final report with any click and show flags set so
                            // far.
                            responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                            adCallback.onReward(responseAdInfo)
                        }
                    })
                    ad.showFullScreenVideoAd(activity)
                }
            })
    }

    override fun showRewardAd(activity: Activity, params: AdShowParams, callback: IAdCallback) {
        val responseAdInfo = newAdInfo(params)
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot(params),
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    callback.onReward(responseAdInfo)
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        // Showing alone does not mark a reward here; only onRewardArrived sets it.
                        override fun onAdShow() {
                        }

                        override fun onAdVideoBarClick() {
                            responseAdInfo["isClick"] = true
                        }

                        // 只有奖励有效时才记为已奖励
                        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                            responseAdInfo["isReward"] = isRewardValid
                        }

                        override fun onAdClose() {
                            responseAdInfo["adCloseTime"] = DateTimeUtil.dateFormat(Date())
                            // If no valid reward arrived, the close report still goes out with
                            // isReward false.
                            callback.onReward(responseAdInfo)
                        }
                    })
                    ad.showRewardVideoAd(activity)
                }
            })
    }

    override fun showSplashScreenAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
        val responseAdInfo = newAdInfo(params)
        // The 3000 passed after the listener is the SDK's splash load timeout, in milliseconds.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot(params),
            object : TTAdNative.SplashAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    adCallback.onReward(responseAdInfo)
                }

                override fun onSplashAdLoad(ad: TTSplashAd) {
                    // The splash view enters the container as soon as the ad loads.
                    viewGroup.addView(ad.splashView)
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdShow(view: View?, type: Int) {
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdClicked(view: View?, type: Int) {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onAdTimeOver() {
                            viewGroup.removeView(ad.splashView)
                            // The splash report is sent when its time runs out and carries no
                            // adCloseTime.
                            adCallback.onReward(responseAdInfo)
                        }
                    })
                }
            }, 3000)
    }
}

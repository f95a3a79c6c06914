package com.fenriria.app.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.dj.xny.common.utils.DateTimeUtil
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import java.util.Date

/**
 * 穿山甲广告. Reports the same map as AdSetApplication; interstitials are full-screen videos.
 */
class TTAdApplication(
    appId: String
) : BaseAdAppliance(appId) {
    override fun doSdkInit(context: Context, callback: AdInitCallback) {
        TTAdSdk.init(context.applicationContext, TTAdConfig.Builder().appId(appId).build(), object : TTAdSdk.InitCallback {
            override fun success() {
                callback.onSuccess()
            }

            override fun fail(code: Int, msg: String) {
                callback.onError(msg)
            }
        })
    }

    private fun adSlot(params: AdShowParams): AdSlot =
        AdSlot.Builder().setCodeId(params.codeId).setUserID(params.userId).build()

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
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot(params),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    adCallback.onReward(responseAdInfo)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        // 插屏展示即算奖励
                        override fun onAdShow() {
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdVideoBarClick() {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onAdClose() {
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
                            callback.onReward(responseAdInfo)
                        }
                    })
                    ad.showRewardVideoAd(activity)
                }
            })
    }

    override fun showSplashScreenAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
        val responseAdInfo = newAdInfo(params)
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot(params),
            object : TTAdNative.SplashAdListener {
                override fun onError(code: Int, msg: String?) {
                    responseAdInfo.putError(msg)
                    adCallback.onReward(responseAdInfo)
                }

                override fun onSplashAdLoad(ad: TTSplashAd) {
                    viewGroup.addView(ad.splashView)
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdShow(view: View?, type: Int) {
                            responseAdInfo["isReward"] = true
                        }

                        override fun onAdClicked(view: View?, type: Int) {
                            responseAdInfo["isClick"] = true
                        }

                        override fun onAdTimeOver() {
                            adCallback.onReward(responseAdInfo)
                        }
                    })
                }
            }, 3000)
    }
}

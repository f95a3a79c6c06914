/*
 * Serves ad requests: each show method asks the AdApplicationFactory singleton for an appliance
 * picked by the network type derived from params.appType and by params.appId, then lets that
 * appliance show the ad with a callback that forwards events to the caller. Reward ads first pass
 * checkDeviceSafety and, when auto-reporting, notify the caller only after
 * NetworkDataSource.uploadEncryptedData returns; the other formats start their close report on an
 * IO coroutine and notify the caller at once. A factory error reaches callers through onReward,
 * not onFailed.
 */
package com.fenriria.app.ad.services

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.BackgroundTasks
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.ad.dialog.RewardDialog
import com.fenriria.app.ad.dialog.SingDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.bean.RewardResult
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.security.SecurityCheckUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Route(path = "/moduleAd/adService")
class AdService : IAdService {
    /**
     *初始化
     */
    override fun init(context: Context) {

    }

    /**
     * 创建激励广告弹框
     */
    override fun <T : BaseDialogFragment> createRewardDialog(
        amount: String,
        integral: String?,
        rewardCount: Int,
        rewardTotalCount: Int,
        rewardDesc: String,
        callback: IValueCallback<RewardResult>?
    ): T {
        // A null integral is passed on as an empty string. The cast to T is unchecked because of
        // type erasure, so a caller expecting a subclass other than RewardDialog gets a
        // ClassCastException where it uses the result.
        return RewardDialog(
            amount,integral?:"",rewardCount,rewardTotalCount,rewardDesc,callback
        ) as T
    }

    /**
     * 创建签到激励广告弹框
     */
    override fun <T : BaseDialogFragment> createSignDialog(
        amount: String,
        callback: IValueCallback<RewardResult>?
    ): T {
        // Unchecked cast as in createRewardDialog: T must be SingDialog or one of its supertypes.
        return SingDialog(amount,callback) as T
    }


    /**
     *激励广告展现
     * @param isAutoReport 是否自动上报激励，
     */
    override fun showRewardAd(activity: Activity, params: AdShowParams, isAutoReport:Boolean, callback: IAdCallback){
        // 显示一个广告
        try {
            // Runs before any appliance is requested; the first failed check ends the call with
            // code 401 and that check's message, and no ad is shown.
            checkDeviceSafety(activity)
        }catch (e:Exception){
            callback.onFailed(401,e.message)
            return
        }
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> value(t: T?) {
                    // If the factory hands back null, no ad is shown and the caller receives no
                    // callback at all.
                    t?.showReward(activity, params, object : IAdCallback {
                        // Load and click events of reward ads stop here; the caller only hears
                        // onReward or onFailed.
                        override fun onLoaded(ad: Any?) {
                        }

                        override fun onClick() {

                        }

                        override fun onReward(ext: Map<String,Any>) {
                            // Without auto-report the ext map goes straight to the caller and
                            // nothing is uploaded here.
                            if (!isAutoReport) {
                                callback.onReward(ext)
                                return
                            }
                            // The upload runs on an IO coroutine; if uploadEncryptedData throws,
                            // the post below is never reached and the caller gets no onReward.
                            GlobalScope.launch(Dispatchers.IO) {
                                NetworkDataSource.uploadEncryptedData(ext)
                                BackgroundTasks.getInstance().post {
                                    //上报成功后才关闭
                                    callback.onReward(ext)
                                }
                            }
                        }

                        override fun onFailed(errorCode: Int?, error: String?) {
                            callback.onFailed(errorCode, error)
                        }

                    })
                }

                // A factory error is toasted and then delivered as onReward with errorCode 500 and
                // errorMsg in the map, so a caller must look for errorCode in ext to tell it from
                // a real reward.
                override fun onError(error: String?) {
                    ToastUtils.show(error)
                    callback.onReward(mapOf("errorCode" to 500,"errorMsg" to error))
                }

            })
        return
    }

    /**
     *全屏广告
     */
    override fun showFullScreenAd(activity: Activity, params: AdShowParams,adCallback: IAdCallback?) {
        // Full-screen ads skip checkDeviceSafety; FullScreenAdCallback forwards events and reports
        // the close.
        AdApplicationFactory.getInstance().getAppliance(activity, AdNetworkType.fromValue(params.appType.toInt()),params.appId,object : IAdApplianceCallback {
            override fun <T : BaseAdAppliance> value(t: T?) {
                t?.showFullScreen(activity, params, FullScreenAdCallback(adCallback))
            }

            override fun onError(error: String?) {
                // An empty map in onReward is how this and the splash, feed, interstitial and
                // banner methods signal a factory error; the error text is dropped.
                adCallback?.onReward(emptyMap())
            }
        })
        return
    }

    /**
     * 开屏广告
     */
    override fun showSplashScreenAd(activity: Activity, viewGroup: ViewGroup,params: AdShowParams,adCallback: IAdCallback?){
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance?> value(t: T?) {
                    // Splash ads use an inline callback instead of a wrapper class; it reports the
                    // close through splashOnClose.
                    t?.showSplash(activity, viewGroup, params, object : IAdCallback {
                        // Splash failures are dropped, so the caller is not told when the
                        // appliance fails.
                        override fun onFailed(errorCode: Int?, error: String?) {

                        }

                        override fun onReward(ext: MutableMap<String, Any>) {
                            // The close report is started but not awaited: the caller's onReward
                            // runs right after the launch, possibly before the upload finishes.
                            GlobalScope.launch(Dispatchers.IO) {
                               NetworkDataSource.splashOnClose(ext)
                            }
                            adCallback?.onReward(ext)
                        }

                        override fun onLoaded(ad: Any?) {
                            adCallback?.onLoaded(ad)
                        }

                        override fun onClick() {

                            adCallback?.onClick()
                        }

                    })
                }

                override fun onError(error: String?) {
                   adCallback?.onReward(emptyMap())
                }
            })
        return
    }

    /**
     *展示信息流广告
     */
    override fun showFeedAd(activity: Activity, viewGroup: ViewGroup,params: AdShowParams,adCallback: IAdCallback?){
        AdApplicationFactory.getInstance().getAppliance(activity, AdNetworkType.fromValue(params.appType.toInt()),params.appId,object : IAdApplianceCallback {
            override fun <T : BaseAdAppliance> value(t: T?) {
                t?.showFeed(activity, viewGroup, params, FeedAdCallback(adCallback))
            }

            override fun onError(error: String?) {
                adCallback?.onReward(emptyMap())
            }
        })
        return
    }
    /**
     * 展示插屏广告
     */
    override fun showInterstitialAd(activity: Activity, params: AdShowParams,adCallback: IAdCallback?){
        AdApplicationFactory.getInstance().getAppliance(activity, AdNetworkType.fromValue(params.appType.toInt()),params.appId,object : IAdApplianceCallback {
            override fun <T : BaseAdAppliance> value(t: T?) {
                t?.showInterstitial(activity, params, InterstitialAdCallback(adCallback))
            }

            override fun onError(error: String?) {
                adCallback?.onReward(emptyMap())
            }
        })
        return
    }

    /**
     *展示banner广告
     */
    override fun showBannerAd(context: Context, view: ViewGroup,params: AdShowParams, adCallback: IAdCallback?,adView:IValueCallback<IAdView>?){
        AdApplicationFactory.getInstance().getAppliance(context, AdNetworkType.fromValue(params.appType.toInt()),params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> value(t: T?) {
                    val bannerCallback = BannerAdCallback(adCallback)
                    // adView is passed through untouched, so the appliance hands the banner's
                    // IAdView to the caller directly.
                    t?.showBanner(context, view, params, bannerCallback, adView)
                }

                override fun onError(error: String?) {
                    adCallback?.onReward(emptyMap())
                }
            })
        return
    }

    /**
     * Tests, in order, accessibility services, SIM card, USB debugging, development settings and
     * blacklisted apps, each skipped when its flag from getAppInfo allows the condition or turns
     * the check off; the first failed test throws an Exception with a user-facing message, which
     * showRewardAd turns into a 401 failure.
     */
    fun checkDeviceSafety(activity: Activity) {
        ApplicationViewModel.getAppInfo().let {
            if (!it.allowAccessibility && SecurityCheckUtil.isAccessibilityEnabled(
                    activity
                )){
                 throw Exception("请关闭系统无障碍服务后尝试")
            }
            if (!it.allowEmptySimCard && !SecurityCheckUtil.hasSimCard(activity)){
                throw Exception("请插手机卡后尝试")
            }
            if (it.checkUsbDebug && SecurityCheckUtil.isUsbDebugEnabled(activity)) {
                throw Exception("请关闭设备开发者模试后尝试")
            }
            if (it.checkDevelopment && SecurityCheckUtil.isDevelopmentEnabled(activity)) {
                throw Exception("请关闭设备开发者模试后尝试")
            }
            // An empty blacklist skips the loop even when checkBlacklistApp is true.
            if (it.checkBlacklistApp && it.blacklistApp.isNotEmpty()) {
                var installed = false
                for (app in it.blacklistApp){
                     // isAppInstalled sits before the OR, so every listed package is queried even
                     // after a match; for [a, b] with only a installed, installed turns true at a
                     // and stays true, and the exception follows.
                     installed = AppUtils.isAppInstalled(app) || installed
                }
                if (installed) {
                    throw Exception("检测到风险软件请卸载后尝试")
                }
            }
        }
    }


    override fun<T> loadAds(posId: String,count:Int, callback: ValueCallback<List<T>>) {
    }

}

/*
 * Declares the ad provider that modules reach through ARouter to show reward, splash, feed,
 * full-screen, interstitial and banner ads, and to build sign-in and reward dialogs. Each show
 * call takes an activity or context plus AdShowParams. Ads placed inside a layout also take the
 * container ViewGroup. Results arrive through IAdCallback or value callbacks, except the dialog
 * factories, which return the fragment for the caller to show.
 */
package com.fenriria.app.router.services

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.bean.RewardResult

interface IAdService : IProvider {

    /**
     * The callback is required here, unlike the other show methods; isAutoReport defaults to true
     * when a caller leaves it out.
     */
    fun showRewardAd(
        activity: Activity,
        params: AdShowParams,
        isAutoReport: Boolean = true,
        callback: IAdCallback,
    )

    fun showSplashScreenAd(
        activity: Activity,
        viewGroup: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback? = null,
    )


    fun showFeedAd(
        activity: Activity,
        viewGroup: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback? = null,
    )

    fun showFullScreenAd(
        activity: Activity,
        params: AdShowParams,
        adCallback: IAdCallback? = null,
    )

    fun showInterstitialAd(
        activity: Activity,
        params: AdShowParams,
        adCallback: IAdCallback? = null,
    )


    /**
     * adView, when given, receives the created banner view, so a caller can keep a handle to it
     * beyond the ad callback.
     */
    fun showBannerAd(
        context: Context,
        view: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback? = null,
        adView: IValueCallback<IAdView>?,
    )

    /**
     * Requests count ads for posId without showing them, delivering the list through callback; T
     * is fixed by the caller at the call site.
     */
    fun <T> loadAds(posId: String, count: Int, callback: ValueCallback<List<T>>)


    fun <T : BaseDialogFragment> createSignDialog(
        amount: String,
        callback: IValueCallback<RewardResult>? = null,
    ): T


    /**
     * Optional fields default to empty text or zero counts, so a caller can pass only the amount.
     */
    fun <T : BaseDialogFragment> createRewardDialog(
        amount: String,
        integral: String? = "",
        rewardCount: Int = 0,
        rewardTotalCount: Int = 0,
        rewardDesc: String = "",
        callback: IValueCallback<RewardResult>? = null,
    ): T
}

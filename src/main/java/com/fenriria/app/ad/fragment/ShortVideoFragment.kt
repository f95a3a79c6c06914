/*
 * Runs a short-video reward page: a progress animation fills, then a red-packet prompt fades in
 * and becomes tappable. Tapping it, once logged in, fetches an ad configuration, shows a rewarded
 * ad through the routed ad service, uploads the ad's reward data and shows a reward dialog.
 * Confirming the dialog plays a coin sound and animation, adds the amount to the cached wallet,
 * and returns the red packet to its hidden starting state. The host drives progress through the
 * public methods. The flags rewardReady and progressLocked, shared between the animation, click
 * and dialog paths, gate what each call may do.
 */
package com.fenriria.app.ad.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.ad.databinding.FragmentShortVideoBinding
import com.fenriria.app.ad.dialog.RewardDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.resource.R
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.AdTaskType
import com.fenriria.app.router.bean.RewardResult
import com.fenriria.app.router.bean.ShortVideoParams
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import kotlinx.coroutines.launch
import java.math.RoundingMode

/**
 * ARouter registers the class under this path, so other modules can obtain the fragment by the
 * path alone.
 */
@Route(path = "/moduleAd/shortVideo")
class ShortVideoFragment : BaseFragment() {

    private lateinit var binding: FragmentShortVideoBinding

    var hostFragment: BaseFragment? = null

    /**
     * Becomes true only on the frame where the prompt text reaches full alpha, and false again
     * after the reward dialog returns a result. Taps made while it is false are ignored.
     */
    private var rewardReady: Boolean = false

    /**
     * Set after a reward is granted. While it is true, startProgress does nothing.
     */
    private var progressLocked: Boolean = false

    /**
     * Lazy because the player needs an attached activity and is only wanted once a reward is
     * confirmed. onDestroy checks isInitialized so it does not create a player just to release it.
     */
    private val goldSoundPlayerLazy: Lazy<MediaPlayer> = lazy {
        MediaPlayer.create(requireActivity(), R.raw.gold_sound_effect).also { player ->
            player.isLooping = false
        }
    }

    val goldSoundPlayer: MediaPlayer
        get() = goldSoundPlayerLazy.value

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun initStatusBar() {
        ImmersionBar.with(this, false)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.transparent)
            .init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShortVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The end of the progress animation is the only trigger that reveals the red packet.
        binding.progressView.setOnAnimatorFinishCallback {
            startRedPacketAnimation()
        }

        bindRedPacketClick()

        initVideo()

        // The coin animation stays hidden until a reward is confirmed. The listener hides it again
        // when it ends, so its last frame does not stay on screen.
        binding.glodAnim.visibility = View.GONE
        binding.glodAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.glodAnim.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    override fun onDestroy() {
        // The player exists only after the first reward; once made, it goes with the page.
        if (goldSoundPlayerLazy.isInitialized()) goldSoundPlayer.release()
        super.onDestroy()
    }

    private fun bindRedPacketClick() {
        binding.btnRedPackets.setOnClickListener {
            // The login check compares with false, so a null login status is treated like logged
            // in and goes on to the ad.
            if (rewardReady) {
                if (ApplicationViewModel.getLoginStatus().value == false) {
                    ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                } else {
                    showRewardAd()
                }
            }
        }
    }

    private fun startRedPacketAnimation() {
        // 透明度渐变
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator.addUpdateListener { animation ->
            binding.redPacketsTextView.alpha = animation.animatedValue as Float
            // OvershootInterpolator returns exactly 1 at the end of the animation. The final frame
            // therefore sets rewardReady, even though earlier frames overshoot past 1.
            if (binding.redPacketsTextView.alpha == 1f) {
                rewardReady = true
            }
        }
        alphaAnimator.interpolator = OvershootInterpolator()
        alphaAnimator.duration = 500
        alphaAnimator.start()
        // The text fade and the Lottie-style packet animation start together, and the static image
        // is hidden in their place.
        binding.redPacketsAnimationView.visibility = View.VISIBLE
        binding.redPacketsAnimationView.playAnimation()
        binding.redPacketsImageView.visibility = View.GONE
    }

    private fun showRewardAd() {
        // Every exit hides the loader again: ad failure, null config data, a failed config
        // request, or the reward upload returning. A successful ad with no reward callback hides
        // it only through those paths.
        showLoading()

        scope.launch {
            // 获取广告id
            val adResponse =
                NetworkDataSource.getMediationCodeWithTaskType(AdTaskType.SHORT_VIDEO)
            if (adResponse.isSuccess()) {
                val adShowParams = adResponse.data
                adShowParams?.let { adParams ->
                    adParams.taskType = AdTaskType.SHORT_VIDEO.value
                    // The configuration's own id doubles as the request id sent to the ad service.
                    adParams.requestId = adParams.id

                    // 添加用户信息
                    val userId =
                        (ApplicationViewModel.getUserInfoLiveData().value)?.id?.toString()
                            ?: ""
                    // Falls back to an empty string when no user info or id is cached.
                    adParams.userId = userId

                    ARouter.getInstance().navigation(IAdService::class.java)
                        .showRewardAd(requireActivity(),
                            adParams,
                            false,
                            object : IAdCallback {
                                override fun onLoaded(ad: Any?) {
                                }

                                override fun onClick() {
                                }

                                override fun onFailed(
                                    errorCode: Int?,
                                    error: String?
                                ) {
                                    hideLoading()
                                    ToastUtils.show(error)
                                }

                                // The ad service's extra map is forwarded unchanged. The server
                                // response alone decides whether a reward is granted and how much.
                                override fun onReward(ext: Map<String, Any?>) {
                                    // 回传
                                    scope.launch {
                                        val response =
                                            NetworkDataSource.uploadEncryptedData(ext)
                                        hideLoading()
                                        if (response.isSuccess()) {
                                            // A successful response without data throws here.
                                            val data = response.data!!
                                            if (data.isReward) {
                                                // Two decimals, cut toward zero: 1.5 shows "1.50"
                                                // and 1.234 shows "1.23".
                                                val cash = data.cash.setScale(2, RoundingMode.DOWN).toString()
                                                val points = data.points.setScale(2, RoundingMode.DOWN).toString()
                                                // 发放奖励
                                                RewardDialog(
                                                    cash,
                                                    points,
                                                    0,
                                                    0,
                                                    "",
                                                    object : IValueCallback<RewardResult> {
                                                        // Runs when the dialog reports a result. Here the
                                                        // sound and coin animation play, the wallet is
                                                        // updated, and the red packet is reset.
                                                        override fun onResult(result: RewardResult) {
                                                            goldSoundPlayer.start()
                                                            binding.glodAnim.visibility = View.VISIBLE
                                                            binding.glodAnim.playAnimation()


                                                            // Adds result.amount to the cash total of the cached
                                                            // wallet object in place. If the wallet or its cash
                                                            // is null, nothing changes. If total is null, it
                                                            // stays null.
                                                            ApplicationViewModel.getWalletLiveData().value?.cash?.apply {
                                                                total = ApplicationViewModel.getWalletLiveData()
                                                                    .value?.cash?.total?.add(result.amount)
                                                            }

                                                            // Undoes startRedPacketAnimation: taps are blocked,
                                                            // progress is zeroed and locked, the text goes
                                                            // transparent, and the static image replaces the
                                                            // animation.
                                                            rewardReady = false
                                                            progressLocked = true
                                                            binding.progressView.setProgress(0)
                                                            binding.redPacketsTextView.alpha = 0f
                                                            binding.redPacketsImageView.visibility =
                                                                View.VISIBLE
                                                            binding.redPacketsAnimationView.cancelAnimation()
                                                            binding.redPacketsAnimationView.visibility =
                                                                View.GONE
                                                        }
                                                    }).showDialog(childFragmentManager)
                                            } else {
                                                ToastUtils.show(data.errorMsg)
                                            }
                                        } else {
                                            ToastUtils.show(response.msg)
                                        }
                                    }
                                }
                            })
                } ?: hideLoading()
            } else {
                hideLoading()
                ToastUtils.show(adResponse.msg)
            }
        }
    }

    // 初始化广告SDK
    fun initSdk(param: ShortVideoParams, callback: ((Boolean) -> Unit)) {
        // Calls back true only when the factory delivers a non-null appliance, and false when it
        // delivers null or reports an error.
        AdApplicationFactory.getInstance()
            .getAppliance(requireContext(),
                AdNetworkType.fromValue(param.networkType.toInt()),
                param.appId,
                object : IAdApplianceCallback {
                    override fun <T : BaseAdAppliance> value(t: T?) {
                        callback.invoke(t != null)
                    }

                    override fun onError(error: String?) {
                        callback.invoke(false)
                    }
                })
    }

    /**
     * Initializes the ad SDK only when the cached app info carries short-video parameters.
     * Otherwise nothing happens.
     */
    fun initVideo() {
        ApplicationViewModel.getAppInfo().shortVideoParams?.let { param ->
            initSdk(param) { result ->
            }
        }
    }

    /**
     * Lets the host ask whether the progress animation is already running before feeding it.
     */
    fun isProgressStarted(): Boolean {
        return binding.progressView.isStart()
    }

    /**
     * Ignored while an animation is running or after a reward has locked progress. For example, a
     * second call during an animation is dropped, not queued.
     */
    fun startProgress(progress: Int, animTime: Long) {
        if (!binding.progressView.isStart() && !progressLocked) {
            binding.progressView.startProgressAnimation(progress, animTime)
        }
    }

    /**
     * Only a GONE button is shown. An INVISIBLE one is left as it is.
     */
    fun showRedPacketsButton() {
        if (binding.btnRedPackets.visibility == View.GONE) {
            binding.btnRedPackets.visibility = View.VISIBLE
        }
    }
}

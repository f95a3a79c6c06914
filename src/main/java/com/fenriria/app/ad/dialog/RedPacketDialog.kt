/*
 * Non-cancelable dialog that shows a red packet balance, an embedded splash ad and a five-second
 * countdown before a close button appears. onViewCreated starts the timer, wires btn2 to claiming,
 * then launches fetchRedPacket and playAd side by side on one MainScope. The fetched balance
 * decides whether btn1 plays a full-screen interstitial or claims directly. A rewarded
 * interstitial re-runs fetchRedPacket to refresh the amount. onDestroy cancels the shared scope
 * together with the timer.
 */
package com.fenriria.app.ad.dialog

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.ad.databinding.DialogAdRedPacketBinding
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.tencent.bugly.crashreport.CrashReport
import java.math.BigDecimal
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RedPacketDialog : BaseDialogFragment() {
    private lateinit var binding: DialogAdRedPacketBinding
    /**
     * Shared by the balance, ad and claim coroutines; cancelling it in onDestroy stops any network
     * call still pending.
     */
    private val scope = MainScope()
    /**
     * Set while an interstitial request is under way, so repeated btn1 taps cannot start a second
     * one; the slot failure, exception, reward and ad-failure paths clear it.
     */
    private var interstitialBusy = false
    private lateinit var countDownTimer: CountDownTimer

    override fun getDialogTag(): String? = "AdRewardDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAdRedPacketBinding.inflate(inflater, container, false);
        return binding?.root
    }


    override fun onDestroy() {
        countDownTimer.cancel()
        scope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The dialog cannot be dismissed by back press, so it closes only through btnClose after
        // the countdown or through a successful claim.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //倒计时，结束后可关闭
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so adding 1 shows the ceiling: 4300 ms left gives 4 + 1
                // = 5.
                val second = ((millisUntilFinished / 1000).toInt() + 1).toString();
                binding?.txTime?.text = second;
            }

            override fun onFinish() {
                binding?.txTime?.visibility = View.GONE;
                binding?.btnClose?.visibility = View.VISIBLE
                // The close listener is attached only here, so closing is possible only after the
                // countdown ends.
                binding?.btnClose?.setOnClickListener {
                    dismissSafely()
                }
            }
        }
        countDownTimer.start()
        binding?.btn2?.setOnClickListener {
            receiveRedPacket()
        }
        // Both calls launch on the main scope and run at the same time; neither waits for the
        // other.
        fetchRedPacket()
        playAd()
    }

    /**
     * Reads the available balance and sets up the buttons from it. It runs on view creation and
     * again after an interstitial reward, replacing btn1's listener each time.
     */
    private fun fetchRedPacket() {
        scope.launch {
            val result = NetworkDataSource.getAvailableBalance();
            val money = result.data
            // A null balance skips all button setup and leaves the amount label unchanged.
            money?.let {
                // Example: a balance of 40000 is below 50000, so btn2 shows and btn1 plays an
                // interstitial. A balance of 50000 or more hides btn2 and makes btn1 claim
                // directly.
                if (money < BigDecimal.valueOf(50000)) {
                    binding?.btn2?.visibility = View.VISIBLE
                    binding?.btn1?.setOnClickListener {
                        playInterstitialFullAd()
                    }
                } else {
                    binding?.btn1?.text = "立即领取"
                    binding?.btn2?.visibility = View.INVISIBLE
                    binding?.btn1?.setOnClickListener {
                        receiveRedPacket()
                    }
                }
                // This uses BigDecimal's toString, which keeps the response's scale, so 12.50
                // still shows as 12.50.
                binding?.redPacketAmount?.text = "${money}"
            }
        }
    }

    private fun playAd() {
        scope.launch {
            try {
                val adSlotRet =
                    NetworkDataSource.getMediationCodeType(AdCodeType.SPLASH, true);
                adSlotRet.data?.let {
                    // The slot is resized to 100 high and the full width from PxUtils before it
                    // goes to the ad service.
                    it.height = 100
                    it.width = PxUtils.getScreenWidth(requireContext())
                }
                if (adSlotRet.isSuccess && adSlotRet.data != null) {
                    ARouter.getInstance().navigation(IAdService::class.java)
                        .showSplashScreenAd(requireContext() as Activity, binding?.adContent!!, adSlotRet.data!!, object :
                            IAdCallback {
                            override fun onLoaded(ad: Any?) {

                            }

                            override fun onFailed(errorCode: Int?, error: String?) {

                            }

                            override fun onReward(ext: Map<String, Any>) {
                       
                            }

                            override fun onClick() {

                            }
                        })
                }

            } catch (e: Exception) {
                // A failed slot request is only reported; the dialog stays open without an ad.
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }
    }

    /**
     * Requests an interstitial slot and shows it, with interstitialBusy guarding against
     * overlapping requests.
     */
    private fun playInterstitialFullAd() {
        if (interstitialBusy) return
        interstitialBusy = true
        showLoading()
        scope.launch {
            try {
                val adSlotRet =
                    NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL, true);
                // Loading is dismissed as soon as the slot request returns, whatever its outcome.
                dismissLoading()
                if (!adSlotRet.isSuccess) {
                    // The flag must be cleared on this early return, or every later btn1 tap would
                    // hit the guard and do nothing.
                    interstitialBusy = false
                    return@launch
                }
                adSlotRet.data?.let {
                    it.height = 100
                    it.width = PxUtils.getScreenWidth(requireContext())
                }
                if (adSlotRet.isSuccess && adSlotRet.data != null) {
                    ARouter.getInstance().navigation(IAdService::class.java)
                        .showInterstitialAd(
                            requireContext() as Activity,
                            adSlotRet.data!!,
                            object :
                                IAdCallback {
                                override fun onLoaded(ad: Any?) {

                                }

                                override fun onReward(ext: Map<String, Any>) {
                                    interstitialBusy = false
                                    // Only a reward refreshes the balance, and the new amount can
                                    // switch btn1 into claim mode.
                                    fetchRedPacket()
                                }

                                override fun onFailed(errorCode: Int?, error: String?) {
                                    interstitialBusy = false
                                }

                                override fun onClick() {

                                }
                            })
                } else {
                    // This branch runs when the request succeeded but carried no slot data.
                    interstitialBusy = false
                }

            } catch (e: Exception) {
                // Both the loading state and the busy flag are reset here, so a thrown request
                // does not lock btn1.
                dismissLoading()
                interstitialBusy = false
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }
    }

    /**
     * Claims the packet. On success it shows a toast and closes the dialog; on failure it shows
     * the server message and leaves the dialog open for another try.
     */
    private fun receiveRedPacket() {
        showLoading()
        scope.launch {
            val result = NetworkDataSource.receiveAdRedPacket();
            dismissLoading()
            if (result.isSuccess) {
                ToastUtils.show("领取成功")
                dismissSafely()
            } else {
                ToastUtils.show(result.msg)
            }
        }
    }
}

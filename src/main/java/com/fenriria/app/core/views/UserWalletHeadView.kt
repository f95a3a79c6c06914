/*
 * Shows a wallet header that inflates a user-head layout, shows the user's avatar with cash and
 * points balances, and handles the withdraw button. Callers set fragmentManager and then push new
 * balances through setAmounts, which animates any increase of the shown number. A withdraw click
 * asks the network for an interstitial ad code type, shows a loading dialog while the ad service
 * plays the ad, and opens the withdraw route once the ad rewards or fails. If the request fails,
 * the click opens the withdraw route directly.
 */
package com.fenriria.app.core.views

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.dialog.LoadingDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.core.R
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.uikit.ext.loadCircleImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class UserWalletHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before any withdraw click whose ad request succeeds, because
     * showLoadingDialog reads it there.
     */
    lateinit var fragmentManager: FragmentManager

    /**
     * Holds the dialog currently on screen; dismissLoadingDialog nulls it, so a second dismiss
     * does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissSafely()
        loadingDialog = null
    }

    private fun showLoadingDialog() {
        loadingDialog = LoadingDialog().also {
            it.showDialog(this.fragmentManager)
        }
    }

    // 初始化方法
    init {
        // parseAttributes reads no attributes, so initView does all the setup.
        parseAttributes(context, attrs)
        initView(context)
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
    }

    // 初始化视图
    private fun initView(context: Context) {
        this.setBackgroundColor(Color.TRANSPARENT);
        // attachToRoot true makes the layout's views children of this view, which the lazy
        // findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_user_head, this, true);
        findViewById<View>(R.id.btn_withdraw).setOnClickListener {
            onWithdrawClick(context, it)
        }
    }



    /**
     * Resolved on first access, which comes after init has inflated the layout.
     */
    private val avatarImage by lazy {
        findViewById<ImageView>(R.id.img_avatar)
    }
    private val hbAmount by lazy {
        findViewById<TextView>(R.id.tx_hb_amount)
    }
    private val jfAmount by lazy {
        findViewById<TextView>(R.id.tx_jf_amount)
    }


    // Shows an interstitial ad before opening the withdraw page when one is configured
    private fun onWithdrawClick(context: Context, v: View) {
        // The dialog and the ad are shown from the main thread; the request only suspends there.
        GlobalScope.launch(Dispatchers.Main) {
            val response = NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
            if (response.isSuccess) {
                // The dialog is shown before the ad is requested, so it covers the ad's loading
                // time.
                showLoadingDialog()
                ARouter.getInstance().navigation(IAdService::class.java)
                    .showInterstitialAd(context as Activity, response.data!!, object : IAdCallback {
                        // onLoaded and onClick leave the dialog up; only onReward and onFailed
                        // dismiss it.
                        override fun onLoaded(ad: Any?) {
                        }
                        override fun onFailed(errorCode: Int?, error: String?) {
                            dismissLoadingDialog()
                            ARouter.getInstance().build("/appMain/WalletWithdrawActivity").navigation(context,  LoginNavigationCallback())
                        }
                        override fun onClick() {
                        }
                        // The withdraw page opens from onReward or onFailed, after the loading
                        // dialog has been dismissed.
                        override fun onReward(ext: Map<String, Any?>) {
                            dismissLoadingDialog()
                            ARouter.getInstance().build("/appMain/WalletWithdrawActivity").navigation(context,  LoginNavigationCallback())
                        }
                    })
            } else {
                ARouter.getInstance().build("/appMain/WalletWithdrawActivity").navigation(context,  LoginNavigationCallback())
            }
        }
    }

    /**
     * Reloads the avatar from the current user info each call, then updates both amounts, each cut
     * to two decimals with RoundingMode.DOWN.
     */
    fun setAmounts (cash: BigDecimal, points: BigDecimal) {
        avatarImage.loadCircleImage(ApplicationViewModel.getUserInfoLiveData().value?.avatar ?: "")
        // compareTo ignores scale, so 0 and 0.000 both match here; the text becomes "0.00" without
        // reading the old value.
        if (cash.compareTo(BigDecimal.ZERO) == 0) {
            hbAmount.text = cash.setScale(2, RoundingMode.DOWN).toString()
        } else {
            // The starting point is the number currently shown in the text view.
            val oldVal = BigDecimal.valueOf(hbAmount.text.toString().toDouble())
            // Equal or lower values are written at once; only an increase is animated.
            if (oldVal >= cash.setScale(2, RoundingMode.DOWN)) {
                hbAmount.text = cash.setScale(2, RoundingMode.DOWN).toString()
            } else {
                // For example, shown "10.00" and cash 12.345 gives a target of 12.34, animated
                // from 10.0 to 12.34 over 1000 ms with slowing steps.
                val animator = ValueAnimator.ofFloat(oldVal.toFloat(), cash.setScale(2, RoundingMode.DOWN).toFloat())
                animator.addUpdateListener { animation ->
                    hbAmount.text = BigDecimal(animation.animatedValue.toString()).setScale(2, RoundingMode.DOWN).toString()
                }
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 1000
                animator.start()
            }
        }
        // Points follow the same rules as cash: zero is written directly, decreases jump, and
        // increases animate for one second.
        if (points.compareTo(BigDecimal.ZERO) == 0) {
            jfAmount.text = points.setScale(2, RoundingMode.DOWN).toString()
        } else {
            val oldVal = BigDecimal.valueOf(jfAmount.text.toString().toDouble())
            if (oldVal >= points.setScale(2, RoundingMode.DOWN)) {
                jfAmount.text = points.setScale(2, RoundingMode.DOWN).toString()
            } else {
                val animator = ValueAnimator.ofFloat(oldVal.toFloat(), points.setScale(2, RoundingMode.DOWN).toFloat())
                animator.addUpdateListener { animation ->
                    jfAmount.text = BigDecimal(animation.animatedValue.toString()).setScale(2, RoundingMode.DOWN).toString()
                }
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 1000
                animator.start()
            }

        }
    }

}

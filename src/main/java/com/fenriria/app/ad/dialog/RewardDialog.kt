package com.fenriria.app.ad.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.app.ad.R
import com.fenriria.app.router.bean.RewardResult
import java.math.BigDecimal

/**
 * 激励奖励弹框: shows the cash and points granted; the button hands the cash amount back and
 * closes it. Empty points, a zero total count or an empty description hide their lines.
 */
class RewardDialog(
    private val amount: String,
    private val integral: String,
    private val rewardCount: Int,
    private val rewardTotalCount: Int,
    private val rewardDesc: String,
    private val callback: IValueCallback<RewardResult>?
) : BaseDialogFragment() {

    override fun getDialogTag(): String? = "AdRewardResultDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_ad_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tx_amount).text = amount
        view.findViewById<TextView>(R.id.tx_integral).apply {
            text = getString(R.string.ad_reward_integral, integral)
            visibility = if (integral.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tx_reward_count).apply {
            text = getString(R.string.ad_reward_count, rewardCount, rewardTotalCount)
            visibility = if (rewardTotalCount == 0) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tx_reward_desc).apply {
            text = rewardDesc
            visibility = if (rewardDesc.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.btn_receive).setOnClickListener {
            // 页面传入的金额可能为空
            callback?.onResult(RewardResult(amount.toBigDecimalOrNull() ?: BigDecimal.ZERO))
            dismissSafely()
        }
    }
}

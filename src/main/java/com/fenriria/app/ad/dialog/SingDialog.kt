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
 * 签到奖励弹框: the button hands the amount back and closes it.
 */
class SingDialog(
    private val amount: String,
    private val callback: IValueCallback<RewardResult>?
) : BaseDialogFragment() {

    override fun getDialogTag(): String? = "AdSignDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_ad_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tx_amount).text = amount
        view.findViewById<View>(R.id.btn_receive).setOnClickListener {
            callback?.onResult(RewardResult(amount.toBigDecimalOrNull() ?: BigDecimal.ZERO))
            dismissSafely()
        }
    }
}

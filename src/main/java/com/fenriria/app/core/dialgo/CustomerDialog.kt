package com.fenriria.app.core.dialgo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.ext.copyToClipboard
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.R

/**
 * 客服弹窗：展示应用信息里的客服微信号，可复制
 */
class CustomerDialog : BaseDialogFragment() {

    override fun getDialogTag(): String? {
        return CustomerDialog::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val weChat = ApplicationViewModel.getAppInfo().customerWeChat
        view.findViewById<TextView>(R.id.tx_customer_wechat).text = weChat
        view.findViewById<View>(R.id.btn_customer_copy).setOnClickListener {
            weChat.copyToClipboard(requireContext())
        }
        view.findViewById<View>(R.id.btn_customer_close).setOnClickListener { dismissSafely() }
    }
}

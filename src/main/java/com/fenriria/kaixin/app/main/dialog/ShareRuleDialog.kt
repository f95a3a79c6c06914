/*
 * Shows the rule text passed to the constructor in tx_content, with a cancel button that dismisses
 * the dialog.
 */
package com.fenriria.kaixin.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.kaixin.app.main.R

/**
 * 团队分享规则
 */
class ShareRuleDialog(private val rule: String) : BaseDialogFragment() {

    override fun getDialogTag(): String? = ShareRuleDialog::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_share_rule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The rule is shown exactly as passed, as plain text.
        view.findViewById<TextView>(R.id.tx_content).text = rule
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismissSafely() }
    }
}

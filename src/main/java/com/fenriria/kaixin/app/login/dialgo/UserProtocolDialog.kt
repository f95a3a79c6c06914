/*
 * Shows a consent dialog whose text carries two tappable links that open web pages, and reports
 * the user's answer through the callback given to the constructor. The binding is inflated in
 * onCreateView and must exist before onViewCreated wires the link text and both buttons. Either
 * button sends its boolean result first and then dismisses the dialog.
 */
package com.fenriria.kaixin.app.login.dialgo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.views.SpannableText
import com.fenriria.kaixin.app.login.databinding.DialogUserProtocolBinding

/**
 *  用户协议
 */
class UserProtocolDialog(private val callback: IValueCallback<Boolean>) : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: DialogUserProtocolBinding

    override fun getDialogTag(): String? {
        return UserProtocolDialog::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUserProtocolBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 协议文本
        binding.txContent?.let {
            val text = SpannableText(requireContext()) {
                // This inner lambda's parameter is a String from SpannableText, not the TextView,
                // and it is opened as the web page url.
                openH5Page(it)
            }
            text.setLinkColor(R.color.blue_light, false)
            text.setLinks("请阅读并同意《用户协议》和《隐私政策》", "《用户协议》", "《隐私政策》", "/agreement/user", "/agreement/privacy")
            text.attachTo(it)
        }
        // 同意
        binding.tbOk.setOnClickListener {
            onAgreeClick(it)
        }
        // 拒绝
        binding.tbCancel.setOnClickListener {
            onDisagreeClick(it)
        }
    }

    private fun onAgreeClick(view: View) {
        // Agreeing reports true to the caller, then closes the dialog.
        callback.onResult(true)
        dismissSafely()
    }

    private fun onDisagreeClick(view: View) {
        // Refusing reports false through the same callback, so the caller must handle both values.
        callback.onResult(false)
        dismissSafely()
    }

    private fun openH5Page(url: String) {
        H5Activity.launch(requireContext(), H5Params().apply {
            fullScreen = false
            darkFont = true
            // 设置 web 视图链接
            this.url = url
        })
    }
}

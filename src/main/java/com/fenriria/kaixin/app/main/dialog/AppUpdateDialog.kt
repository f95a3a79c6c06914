/*
 * Shows a version's number and notes, with an update button and, unless isStrongUpdate is set, a
 * cancel button. Both buttons run callback, and update opens downloadUrl with an ACTION_VIEW
 * intent.
 */
package com.fenriria.kaixin.app.main.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.app.http.response.ApplicationVersionInfo
import com.fenriria.kaixin.app.main.databinding.DialogAppUpdateBinding

/**
 * 版本更新弹窗。强制更新时没有取消按钮，更新后也不关闭。
 * callback 在用户点了更新或取消之后调用。
 */
class AppUpdateDialog(private val versionInfo: ApplicationVersionInfo, private val callback: () -> Unit) : BaseDialogFragment() {

    override fun getDialogTag(): String? = AppUpdateDialog::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAppUpdateBinding.inflate(inflater, container, false)
        // A versionCode of 12 is shown as V12.
        binding.txAppVersion.text = "V${versionInfo.versionCode}"
        binding.txContent.text = versionInfo.content
        // Setting isVisible to false makes the button GONE, so it also takes no space.
        binding.btnCancelUpdate.isVisible = !versionInfo.isStrongUpdate
        binding.btnCancelUpdate.setOnClickListener {
            callback()
            dismissSafely()
        }
        // 用浏览器打开下载地址
        binding.btnUpdate.setOnClickListener {
            callback()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.downloadUrl)))
            // On a strong update the dialog stays open, so every further tap on update runs
            // callback again.
            if (!versionInfo.isStrongUpdate) dismissSafely()
        }
        return binding.root
    }
}

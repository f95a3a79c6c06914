/*
 * Fills the share poster with the current user's share code and share URL. The user can send the
 * poster image to WeChat friends or moments, copy the URL, or cancel, and each action dismisses
 * the dialog. Sharing first renders the layout_share view to a PNG in the cache directory. It then
 * passes that file's path to the IWeChatService obtained through ARouter.
 */
package com.fenriria.kaixin.app.main.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.ext.copyToClipboard
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.kaixin.app.main.R
import java.io.File

/**
 * 分享弹窗：用户的分享海报（邀请码和分享链接），可分享到微信好友、朋友圈或复制链接
 */
class ShareDialog : BaseDialogFragment() {

    override fun getDialogTag(): String? = ShareDialog::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // User info is read once when the view is created; a null value leaves the code and URL
        // empty.
        val userInfo = ApplicationViewModel.getUserInfoLiveData().value
        view.findViewById<TextView>(R.id.tx_share_code).text = "邀请码：${userInfo?.shareCode ?: ""}"
        view.findViewById<TextView>(R.id.tx_share_slogan).text = userInfo?.shareUrl ?: ""
        val weChat = ARouter.getInstance().navigation(IWeChatService::class.java)
        view.findViewById<View>(R.id.btn_share_wx).setOnClickListener {
            weChat.shareImageToFriend(requireContext(), savePoster(view))
            dismissSafely()
        }
        view.findViewById<View>(R.id.btn_share_wx_moments).setOnClickListener {
            weChat.shareImageToMoments(requireContext(), savePoster(view))
            dismissSafely()
        }
        view.findViewById<View>(R.id.btn_copy_link).setOnClickListener {
            (userInfo?.shareUrl ?: "").copyToClipboard(requireContext())
            dismissSafely()
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismissSafely() }
    }

    /**
     * 把海报画成图片存到缓存目录，返回图片路径
     */
    private fun savePoster(view: View): String {
        // The file name never changes, so each share overwrites the previous poster.
        val file = File(requireContext().cacheDir, "share_poster.png")
        file.outputStream().use {
            // drawToBitmap needs the view to be laid out already, which is true once a button can
            // be tapped; PNG is lossless, so the quality value of 100 has no effect.
            view.findViewById<View>(R.id.layout_share).drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.absolutePath
    }
}

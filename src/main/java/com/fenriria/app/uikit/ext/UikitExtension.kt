package com.fenriria.app.uikit.ext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.SandboxTransformUtils
import java.io.File
import top.zibin.luban.Luban

/**
 * 输入框文本变化后回调
 */
fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    // Every call adds another watcher, and none is ever removed.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // If s is null, toString gives the text "null", not an empty string.
            afterTextChanged(s.toString())
        }
    })
}


/**
 * 选择单张照片 并进行压缩
 */
fun Context.openSingPictureSelector(onResultCallbackListener: (String) -> Unit) {
    val selector = PictureSelector.a(this)
        .i(SelectMimeType.c())
        .U0 { context: Context, srcPath: String?, mineType: String?, call ->
            call?.a(
                srcPath, SandboxTransformUtils.a(
                    context, srcPath, mineType
                )
            )
        }.c0 { context: Context?, list: ArrayList<LocalMedia?>, call ->
            Luban.o(this@openSingPictureSelector)
                .y(list)
                .p(100)
                .C { index: Int, compressFile: File?, source: String?, absolutePath: String? ->
                    call?.a(source, absolutePath)
                }
                .r()
        }
        .y0(1)
    val pictureSelectorStyle = PictureSelectorStyle()
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.E(Color.WHITE)
    titleBarStyle.Q(Color.BLACK)
    titleBarStyle.P(R.mipmap.icon_black_back)
    pictureSelectorStyle.i(titleBarStyle)
    selector
        .e1(pictureSelectorStyle)
        .v0(1)
        .p0(GlideEngine.getInstance())
        .e(object : OnResultCallbackListener<LocalMedia> {
            /**
             * 选择结果
             */
            override fun a(result: ArrayList<LocalMedia>) {
                // An empty result returns without calling the listener, so the caller gets no
                // callback.
                if (result.isEmpty()) return
                // Only the first selected item is used.
                val localMedia: LocalMedia = result[0]
                // The listener receives exactly one path: compressPath if this branch applies,
                // then cutPath, otherwise sandboxPath.
                if (localMedia.o0()) {
                    onResultCallbackListener(localMedia.compressPath)
                } else if (localMedia.p0()) {
                    onResultCallbackListener(localMedia.cutPath)
                } else {
                    onResultCallbackListener(localMedia.sandboxPath)
                }
            }

            // Cancelling does nothing, so the listener is never called in that case.
            override fun onCancel() {}
        })
}

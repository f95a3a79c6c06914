/*
 * Adds an EditText helper that forwards only the text after each change, and a Context helper that
 * opens a single-image gallery picker. The picker copies the chosen file into the app sandbox,
 * compresses it with Luban, and styles the title bar white. It then hands the caller one path: the
 * compressed file if there is one, else the cropped file, else the sandbox copy.
 */
package com.fenriria.app.uikit.ext

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.SandboxTransformUtils
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 输入框文本变化后回调
 */
fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // s is nullable, and calling toString on a null reference gives the text "null" in
            // Kotlin, which is what the lambda would then receive.
            afterTextChanged(s.toString())
        }
    })
}


/**
 * 选择单张照片 并进行压缩
 */
fun Context.openSingPictureSelector(onResultCallbackListener: (String) -> Unit) {
    // The sandbox engine reports each source path with its app-private copy. The compress engine
    // sends the uri list to Luban, where ignoreBy(100) leaves files up to 100 KB uncompressed.
    val selector = PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setSandboxFileEngine { context: Context, srcPath: String?, mineType: String?, call ->
            call?.onCallback(
                srcPath, SandboxTransformUtils.copyPathToSandbox(
                    context, srcPath, mineType
                )
            )
        }.setCompressEngine { context: Context?, list: ArrayList<Uri>, call ->
            Luban.with(this@openSingPictureSelector)
                .load(list)
                .ignoreBy(100)
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}
                    // The source path travels with the result so the selector can match each
                    // compressed file to the media it came from.
                    override fun onSuccess(source: String?, compressFile: File?) {
                        call?.onCallback(source, compressFile?.absolutePath)
                    }
                    // On failure the source is reported with a null path, so no compressed file is
                    // recorded and a later path choice falls back.
                    override fun onError(source: String?, e: Throwable?) {
                        call?.onCallback(source, null)
                    }
                })
                .launch()
        }
        .setSelectionMode(SelectModeConfig.SINGLE)
    // The title bar style must be on pictureSelectorStyle before setSelectorUIStyle, since
    // forResult opens the gallery at once.
    val pictureSelectorStyle = PictureSelectorStyle()
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.titleBackgroundColor = Color.WHITE
    titleBarStyle.titleTextColor = Color.BLACK
    titleBarStyle.titleLeftBackResource = R.mipmap.icon_black_back
    pictureSelectorStyle.titleBarStyle = titleBarStyle
    // setMaxSelectNum(1) and SINGLE mode both cap the pick at one image, so only result[0] matters
    // below.
    selector
        .setSelectorUIStyle(pictureSelectorStyle)
        .setMaxSelectNum(1)
        .setImageEngine(GlideEngine.getInstance())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            /**
             * 选择结果
             */
            override fun onResult(result: ArrayList<LocalMedia>) {
                // An empty result returns without calling the listener, so the caller never
                // receives a blank path.
                if (result.isEmpty()) return
                val localMedia: LocalMedia = result[0]
                // Order of choice: a 2 MB photo Luban shrank gives compressPath. If compression
                // failed and no crop ran, sandboxPath is used.
                if (localMedia.isCompressed) {
                    onResultCallbackListener(localMedia.compressPath)
                } else if (localMedia.isCut) {
                    onResultCallbackListener(localMedia.cutPath)
                } else {
                    onResultCallbackListener(localMedia.sandboxPath)
                }
            }

            // Cancelling leaves the listener uncalled, the same as an empty result.
            override fun onCancel() {}
        })
}

/*
 * Two context helpers: one copies a string as plain text to the system clipboard and then shows a
 * toast, the other reads the platform navigation bar height dimen by name.
 */
package com.dj.xny.common.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dj.xny.common.utils.ToastUtils

/**
 * 复制文本到剪贴板并提示
 */
fun String.copyToClipboard(context: Context) {
    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText("", this))
    ToastUtils.show("复制成功")
}

/**
 * 系统导航栏高度（px），无导航栏时为 0
 */
fun navigationBarHeight(context: Context): Int {
    val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // getIdentifier returns 0 for a name the platform does not define.
    return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
}

package com.fenriria.app.uikit.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 收起该视图弹出的软键盘
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

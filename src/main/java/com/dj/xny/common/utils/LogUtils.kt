/*
 * Thin wrapper over android.util.Log: log writes debug lines under one fixed tag, and error uses
 * the caller's tag.
 */
package com.dj.xny.common.utils

import android.util.Log

class LogUtils {
    companion object {
        private const val TAG = "LogUtils"

        fun log(msg: String) {
            Log.d(TAG, msg)
        }

        fun error(tag: String, msg: String) {
            Log.e(tag, msg)
        }
    }
}

/*
 * Writes debug log lines in the form "method: message" under the caller's tag.
 */
package com.pririrex.monitor.util

import android.util.Log

class MonitorLogger private constructor() {
    fun log(tag: String, method: String, message: String) {
        Log.d(tag, "$method: $message")
    }

    companion object {
        val instance = MonitorLogger()
    }
}

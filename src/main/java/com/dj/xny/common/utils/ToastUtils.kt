/*
 * Shows short toasts through the application context.
 */
package com.dj.xny.common.utils

import android.widget.Toast
import com.dj.xny.common.base.BaseApp

object ToastUtils {

    /**
     * 在主线程弹出短 Toast，可在任意线程调用。
     */
    fun show(msg: String?) {
        // Posting to the main-thread handler lets worker threads call show.
        BackgroundTasks.getInstance().post {
            Toast.makeText(BaseApp.context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}

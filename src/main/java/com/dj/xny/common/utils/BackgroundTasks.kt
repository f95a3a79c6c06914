/*
 * One process-wide instance owns a Handler on the main looper, so post from any thread queues the
 * task to run later on the main thread.
 */
package com.dj.xny.common.utils

import android.os.Handler
import android.os.Looper

/**
 * 把任务投递到主线程执行
 */
class BackgroundTasks private constructor() {

    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }

    companion object {
        private val sInstance = BackgroundTasks()

        @JvmStatic
        fun getInstance(): BackgroundTasks = sInstance
    }
}

/*
 * Application base class that stores itself as a static context during attachBaseContext, so the
 * context is set before onCreate runs.
 */
package com.dj.xny.common.base

import android.app.Application
import android.content.Context

open class BaseApp: Application() {

    companion object {

        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        fun initialize() {
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        context = this
    }
}

/*
 * Converts dp to px and reads the screen size in pixels from the context's display metrics.
 */
package com.dj.xny.common.utils

import android.content.Context

object PxUtils {

    /**
     * dp 转 px
     */
    fun dip2px(context: Context, dp: Float): Float {
        // Not rounded: density 2.75 turns 10 dp into 27.5 px.
        return dp * context.resources.displayMetrics.density
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}

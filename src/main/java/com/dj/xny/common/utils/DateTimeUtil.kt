/*
 * Formats dates as text. Each call builds its own formatter, so threads never share
 * SimpleDateFormat state.
 */
package com.dj.xny.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    fun dateFormat(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date)
    }
}

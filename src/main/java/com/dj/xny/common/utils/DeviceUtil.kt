/*
 * Reads device identifiers through the application context and turns missing values into empty
 * strings instead of null.
 */
package com.dj.xny.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dj.xny.common.base.BaseApp

object DeviceUtil {

    /**
     * 设备 id（ANDROID_ID）
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        // orEmpty maps a null setting to "", so callers never see null.
        return Settings.Secure.getString(BaseApp.context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }

    /**
     * IMEI，无权限读取时（Android 10 起普通应用均无权限）返回空串
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String {
        return try {
            val tm = BaseApp.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null IMEI also becomes "".
            tm.imei.orEmpty()
        } catch (e: SecurityException) {
            ""
        }
    }
}

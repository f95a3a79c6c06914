/*
 * Package and device queries: whether a package is installed, the app's own version code as a
 * decimal string, and a map describing the device for binding.
 */
package com.dj.xny.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dj.xny.common.base.BaseApp

object AppUtils {

    /**
     * 指定包名的应用是否已安装
     */
    fun isAppInstalled(packageName: String?): Boolean {
        // A null or empty name returns false without asking the package manager.
        if (packageName.isNullOrEmpty()) return false
        return try {
            // The lookup's result is ignored; only whether it throws NameNotFoundException decides
            // the answer.
            BaseApp.context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getVersionCode(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return info.longVersionCode.toString()
    }

    /**
     * 采集设备信息，用于设备绑定
     */
    @JvmStatic
    fun getDeviceInfo(): Any {
        return mapOf(
            "deviceId" to DeviceUtil.getDeviceId(),
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "osVersion" to Build.VERSION.RELEASE,
            "sdkInt" to Build.VERSION.SDK_INT,
            "packageName" to BaseApp.context.packageName
        )
    }
}

/*
 * Checks, requests and explains the one image-read permission that fits the running Android
 * version.
 */
package com.dj.xny.common.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 选择头像所需的读取图片权限
 */
object PermissionUtils {
    // 调用方在 onRequestPermissionsResult 中按此请求码处理
    const val REQUEST_CODE = 10001

    /**
     * Chosen once, when the object loads: Android 13 and later use READ_MEDIA_IMAGES, and older
     * versions use READ_EXTERNAL_STORAGE.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun hasPermissions(activity: Activity): Boolean {
        // True only when every listed permission is granted; the array here always holds one.
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
    }

    fun showPermissionDeniedTip(activity: Activity) {
        ToastUtils.show("请在系统设置中开启存储权限后重试")
    }
}

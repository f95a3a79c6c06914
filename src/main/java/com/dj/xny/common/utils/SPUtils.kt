/*
 * Wraps one private preferences file as a lazily created process-wide instance with typed get, put
 * and remove calls.
 */
package com.dj.xny.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.dj.xny.common.base.BaseApp

/**
 * 永久存储，基于 SharedPreferences
 */
class SPUtils private constructor(private val sp: SharedPreferences) {

    fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)

    fun putString(key: String, value: String?) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    companion object {
        private const val SP_NAME = "app_sp"

        // 首次使用时创建，需在 BaseApp 绑定 context 之后
        private val sInstance by lazy {
            SPUtils(BaseApp.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE))
        }

        fun getInstance(): SPUtils = sInstance
    }
}

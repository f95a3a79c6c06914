/*
 * Reports whether an ad SDK started, with the SDK's message on failure.
 */
package com.fenriria.app.ad

/**
 * 广告SDK初始化结果
 */
interface AdInitCallback {
    fun onSuccess()

    fun onError(error: String)
}

package com.pririrex.monitor.util

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.security.MessageDigest

/**
 * Hashes monitor urls for deduplication and sends them.
 */
class UrlHashing private constructor() {
    private val client = OkHttpClient()

    /**
     * SHA-1 of the url in lower-case hex.
     */
    fun hash(url: String): String =
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * GETs the url. A request that gets no response gives code -1 with the error as message.
     */
    fun send(url: String): HttpResult = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { HttpResult(it.code, it.message) }
    } catch (e: IOException) {
        HttpResult(-1, e.toString())
    }

    class HttpResult(val code: Int, val message: String)

    companion object {
        val handle = UrlHashing()
    }
}

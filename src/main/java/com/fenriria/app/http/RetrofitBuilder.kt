/*
 * Supplies the shared Retrofit setup with a BASIC-level HTTP logger, which logs request and
 * response lines only, and leaves the client otherwise unchanged.
 */
package com.fenriria.app.http

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitBuilder : BaseRetrofitBuilder() {
    override fun createInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }

    override fun customizeClient(builder: OkHttpClient.Builder) { }
}

/*
 * Holds one OkHttpClient and one Retrofit instance per builder and turns service interfaces into
 * Retrofit implementations from them. The client gets 8-second call, connect, read and write
 * timeouts, the subclass's optional interceptor, HeaderInterceptor, and then whatever
 * customizeClient changes.
 */
package com.fenriria.app.http

import com.dj.xny.common.base.BaseApp
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit is set up while this base class is constructed and reads the lazy client, so both
 * abstract methods run before any subclass property is initialized.
 */
abstract class BaseRetrofitBuilder {

    // 抽象方法，子类必须实现
    abstract fun createInterceptor(): Interceptor?
    abstract fun customizeClient(builder: OkHttpClient.Builder)

    // 懒加载 OkHttpClient
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        val clientBuilder = OkHttpClient.Builder()
            .callTimeout(8, TimeUnit.SECONDS)
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        // 添加自定义拦截器
        createInterceptor()?.let {
            clientBuilder.addInterceptor(it)
        }
        // Added after the subclass interceptor, so that one sees each request before these headers
        // are added.
        clientBuilder.addInterceptor(HeaderInterceptor())

        // 调用子类的定制方法
        customizeClient(clientBuilder)

        clientBuilder.build()
    }

    /**
     * 获取 OkHttpClient
     */
    fun getOkHttpClient(): OkHttpClient = okHttpClientLazy.value

    /**
     * Retrofit 实例
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BaseApp.context.getString(com.fenriria.app.common.R.string.base_api_url))
        .addConverterFactory(GsonConverterFactory.create())
        .client(getOkHttpClient())
        .build()

    /**
     * 创建 API 服务
     */
    inline fun <reified T> createApi(): T {
        return createService(T::class.java)
    }

    /**
     * 通过 Class 创建服务
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

}

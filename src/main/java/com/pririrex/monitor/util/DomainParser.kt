package com.pririrex.monitor.util

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class DomainParser private constructor() {
    /**
     * Host of the url; empty when it is not an http or https url.
     */
    fun domainOf(url: String): String = url.toHttpUrlOrNull()?.host ?: ""

    /**
     * The url with extraParams appended as query parameters: the url that is requested.
     */
    fun requestUrlOf(url: String, extraParams: Map<String, String>): String {
        val builder = url.toHttpUrl().newBuilder()
        extraParams.forEach { (key, value) -> builder.addQueryParameter(key, value) }
        return builder.build().toString()
    }

    companion object {
        val handle = DomainParser()
    }
}

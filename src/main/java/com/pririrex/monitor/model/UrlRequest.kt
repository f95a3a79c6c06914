package com.pririrex.monitor.model

class UrlRequest constructor(
) : TrackRequest() {
    var timestamp: Long = 0

    var isFinished: Boolean = false

    var retryIndex: Int = 0

    var token: String = ""

    var parent: TrackRequest? = null

    var cacheKey: String = ""

    var originUrl: String = ""

    /**
     * The base request keeps empty urls, nameSpace and pid.
     */
    constructor(originUrl: String) : this() {
        this.originUrl = originUrl
    }

}

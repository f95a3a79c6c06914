/*
 * A single monitor url as it is sent: retry count, token, request and origin url, and the last
 * failure.
 */
package com.pririrex.monitor.model

class MonitorUrl constructor(
) : MonitorModel() {
    var timestamp: Long = 0

    var isRetry: Boolean = false

    var retryIndex: Int = 0

    var token: String = ""

    var parent: MonitorModel? = null

    var requestUrl: String = ""

    var originUrl: String = ""

    /**
     * HTTP status and message of the last failed send.
     */
    var errorCode: Int = 0

    var errorMsg: String = ""

    /**
     * Every other field keeps its default.
     */
    constructor(originUrl: String) : this() {
        this.originUrl = originUrl
    }

}

/*
 * Receives one event: a page, a numeric id, three strings (two nullable) and a map.
 */
package com.pririrex.monitor.tracker

interface UserTracker {
    fun onEvent(
        page: String,
        eventId: Int,
        arg1: String,
        arg2: String?,
        arg3: String?,
        args: Map<String, String>
    )
}

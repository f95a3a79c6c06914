/*
 * Holds one monitor event's urls, nameSpace and pid, plus mutable delivery state: sequence,
 * session, TrackState, validity and event type. buildParams builds a new map on each call and
 * leaves params itself unchanged.
 */
package com.pririrex.monitor.model

import com.pririrex.monitor.tracker.TrackState

open class MonitorModel(
    urls: List<String>,
    nameSpace: String,
    pid: String,
) {
    open var nameSpace: String = nameSpace
    var sequence: Int? = null
    var sessionId: String? = null
    var params: MutableMap<String, String> = mutableMapOf()
    var extraParams: Map<String, String> = mapOf()
    open var urls: List<String> = urls
    var state: TrackState? = null
    var extra: String? = null
    var valid: Boolean = true
    var type: MonitorEventType = MonitorEventType.expose
    open var pid: String = pid

    /**
     * Empty urls, nameSpace and pid; MonitorUrl builds on this constructor.
     */
    constructor() : this(emptyList(), "", "")

    fun buildParams(): Map<String, String> {
        return mutableMapOf(
            "nameSpace" to nameSpace,
            "pid" to pid,
        ).apply {
            // Added last, so a params key "nameSpace" or "pid" overrides the field; params {"pid"
            // to "7"} gives pid "7".
            putAll(params)
        }
    }
}

/*
 * Each public method fixes the step label and forwards to track. Start, success and failure also
 * pass a domain and url hash. Error and invalid pass a message. Enqueue and duplicate pass nothing
 * extra.
 */
package com.pririrex.monitor.util

import com.pririrex.monitor.AdMonitorManager
import com.pririrex.monitor.model.MonitorModel

/**
 * Reports each step of a monitor request to the config's UserTracker: page is the model's
 * nameSpace, eventId the config's eventId, arg1 the step.
 */
class MonitorTracker private constructor() {
    fun trackError(model: MonitorModel, message: String) = track(model, "error", message, null)

    fun trackEnqueue(model: MonitorModel) = track(model, "enqueue", null, null)

    fun trackInvalid(model: MonitorModel, reason: String) = track(model, "invalid", reason, null)

    fun trackDuplicate(model: MonitorModel) = track(model, "duplicate", null, null)

    fun trackStart(model: MonitorModel, domain: String, urlHash: String) = track(model, "start", domain, urlHash)

    fun trackSuccess(model: MonitorModel, domain: String, urlHash: String) = track(model, "success", domain, urlHash)

    fun trackFailure(model: MonitorModel, domain: String, urlHash: String) = track(model, "failure", domain, urlHash)

    private fun track(model: MonitorModel, step: String, arg2: String?, arg3: String?) {
        val config = AdMonitorManager.config
        // The config is read from AdMonitorManager on every call. The last argument is
        // buildParams, so the model's params can override nameSpace and pid.
        config.userTracker.onEvent(model.nameSpace, config.eventId, step, arg2, arg3, model.buildParams())
    }

    companion object {
        val instance = MonitorTracker()
    }
}

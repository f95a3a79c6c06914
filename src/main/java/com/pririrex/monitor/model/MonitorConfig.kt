/*
 * Holds mutable monitoring settings beside a required UserTracker; retryCount can be read outside
 * but set only inside.
 */
package com.pririrex.monitor.model

import com.pririrex.monitor.tracker.UserTracker

class MonitorConfig(
  val userTracker: UserTracker,
) {
    var payload: Any? = null
    var enableOffline: Boolean = false
    var isPaused: Boolean = false
    var enabled: Boolean = true
    var retryCount: Int = 3
        private set
    var eventId: Int = 9004
}

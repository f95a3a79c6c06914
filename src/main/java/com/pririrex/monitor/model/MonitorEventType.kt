package com.pririrex.monitor.model

class MonitorEventType(val name: String) {
    companion object {
        val expose: MonitorEventType = MonitorEventType("EXPOSE")
        val click: MonitorEventType = MonitorEventType("CLICK")
        val interact: MonitorEventType = MonitorEventType("INTERACT")
        private val VALUES = listOf(click, expose, interact)
        /**
         * Index 0 is click, 1 is expose, 2 is interact; any other index gives expose.
         */
        @JvmStatic
        fun fromIndex(index: Int): MonitorEventType = VALUES.getOrNull(index) ?: expose

        /**
         * Matching ignores case, and unknown names give expose.
         */
        @JvmStatic
        fun fromName(value: String): MonitorEventType = when (value.uppercase()) {
            "CLICK" -> click
            "EXPOSE" -> expose
            "INTERACT" -> interact
            else -> expose
        }
    }
}

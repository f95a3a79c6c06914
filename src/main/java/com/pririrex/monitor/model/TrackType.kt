package com.pririrex.monitor.model

class TrackType(val name: String) {
    companion object {
        val expose: TrackType = TrackType("EXPOSE")
        val click: TrackType = TrackType("CLICK")
        val interact: TrackType = TrackType("INTERACT")
        private val VALUES = listOf(click, expose, interact)
        /**
         * Index 0 is click, 1 is expose, 2 is interact; any other index gives expose.
         */
        @JvmStatic
        fun fromIndex(index: Int): TrackType = VALUES.getOrNull(index) ?: expose

        /**
         * Matching ignores case, and unknown names give expose.
         */
        @JvmStatic
        fun fromName(value: String): TrackType = when (value.uppercase()) {
            "CLICK" -> click
            "EXPOSE" -> expose
            "INTERACT" -> interact
            else -> expose
        }
    }
}

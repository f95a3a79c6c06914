package com.pririrex.monitor.executor

/**
 * Not a data class, so instances are equal only to themselves; only the companion constants match
 * in a when.
 */
class ThreadPoolType(private val value: Int) {
    companion object {
        val single = ThreadPoolType(0)
        val fixed = ThreadPoolType(1)
        val cached = ThreadPoolType(2)
        val scheduled = ThreadPoolType(3)
        private val VALUES = listOf(
          single,
          fixed,
          cached,
          scheduled
        )
    }
}

package com.pririrex.monitor.executor

/**
 * Not a data class, so instances are equal only to themselves; only the companion constants match
 * in a when.
 */
class ContainerType(private val value: Int) {
    companion object {
        val single = ContainerType(0)
        val fixed = ContainerType(1)
        val cached = ContainerType(2)
        val scheduled = ContainerType(3)
        private val VALUES = listOf(
          single,
          fixed,
          cached,
          scheduled
        )
    }
}

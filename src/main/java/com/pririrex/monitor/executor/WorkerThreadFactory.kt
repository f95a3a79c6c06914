/*
 * Names each thread Worker-N, where N counts up from 0 atomically for each factory instance.
 */
package com.pririrex.monitor.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class WorkerThreadFactory : ThreadFactory{
    private val count = AtomicInteger(0)
    override fun newThread(r: Runnable): Thread {
        return Thread(r, "Worker-"+count.getAndIncrement())
    }
}

/*
 * Wraps one ExecutorService that createContainer builds for the chosen pool type, with every
 * thread named by a shared WorkerThreadFactory; execute and requireExecutor work only after
 * createContainer, otherwise check throws IllegalStateException.
 */
package com.pririrex.monitor.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class DefaultExecutorContainer : ManagedExecutor {
       /**
        * One factory serves every pool this container builds, so thread numbering keeps counting
        * across calls.
        */
       private val threadFactory: ThreadFactory = WorkerThreadFactory()
    private lateinit var executor: ExecutorService
    override fun execute(task: () -> Unit) {
        requireExecutor().execute {
            task()
        }
    }

    override fun createContainer(label: String, type: ThreadPoolType, threadCount: Int) {
        // 创建线程池
        when(type) {
            ThreadPoolType.single -> {
                executor = Executors.newSingleThreadExecutor(threadFactory)
            }

            // newFixedThreadPool throws IllegalArgumentException when threadCount is zero or less.
            ThreadPoolType.fixed,ThreadPoolType.scheduled -> {
                // The scheduled type gets a plain fixed pool of threadCount threads, not a
                // scheduling executor.
                executor = Executors.newFixedThreadPool(threadCount, threadFactory)
            }

            ThreadPoolType.cached -> {
                executor = Executors.newCachedThreadPool(threadFactory)
            }
        }

    }

    fun requireExecutor(): ExecutorService {
        check(::executor.isInitialized) { "ExecutorService is not initialized, please invoke func createContainer" }
        return executor
    }
}

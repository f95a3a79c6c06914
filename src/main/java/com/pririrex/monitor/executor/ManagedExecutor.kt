package com.pririrex.monitor.executor

interface ManagedExecutor {
    /**
     * DefaultExecutorContainer throws IllegalStateException here until createContainer has been
     * called.
     */
    fun execute(task: () -> Unit)
    /*
     * 创建线程池
     */
    fun createContainer(label: String, type: ThreadPoolType, threadCount: Int)


}

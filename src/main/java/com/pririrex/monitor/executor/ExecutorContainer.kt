package com.pririrex.monitor.executor

interface ExecutorContainer {
    /**
     * DefaultExecutorContainer throws IllegalStateException here until createContainer has been
     * called.
     */
    fun execute2(task: () -> Unit)
    /*
     * 创建线程池
     */
    fun createContainer(label: String, type: ContainerType, initialDelay: Int)


}

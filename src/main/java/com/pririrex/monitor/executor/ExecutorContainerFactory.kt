package com.pririrex.monitor.executor

class ExecutorContainerFactory {
  /**
   * Each call gives a new container, unusable until createContainer has run.
   */
  fun create():ExecutorContainer{
      return DefaultExecutorContainer()
  }
}

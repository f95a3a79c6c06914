package com.pririrex.monitor.executor

class ExecutorFactory {
  /**
   * Each call gives a new container, unusable until createContainer has run.
   */
  fun create():ManagedExecutor{
      return DefaultExecutorContainer()
  }
}

package com.fenriria.app.core

/**
 * 数据加载状态
 */
enum class DataState {
    STATE_LOADING,
    STATE_SUCCESS,
    // 业务失败，msg 为服务端提示
    STATE_FAILED,
    // 请求异常
    STATE_ERROR
}

package com.fenriria.app.http.response

/**
 * 任务信息 (调用方暂未读取字段)
 */
class BaseTaskResponse

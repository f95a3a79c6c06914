package com.fenriria.app.core

/**
 * 视图模型发给界面的加载状态，msg 为需要提示的文字
 */
data class LoadingState(val msg: String?, val state: DataState)

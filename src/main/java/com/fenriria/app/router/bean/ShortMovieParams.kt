package com.fenriria.app.router.bean

import java.io.Serializable

/**
 * 短剧的配置 (调用方暂未读取字段)
 */
class ShortMovieParams : Serializable

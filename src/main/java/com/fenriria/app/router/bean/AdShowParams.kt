package com.fenriria.app.router.bean

/**
 * 展示一个广告所需的参数, 由接口 getMediationCode 返回 (或由 H5 传入)
 */
class AdShowParams {
    // 广告记录id
    var id: String = ""
    // 本次展示的请求id, 上报时为 recordId
    var requestId: String = ""
    // 广告平台, 见 AdNetworkType
    var appType: String = ""
    // 平台的应用id
    var appId: String = ""
    // 广告位id
    var codeId: String = ""
    var userId: String = ""
    var taskType: Int = 0
    // 请求广告位接口的开始与结束时间 (毫秒)
    var apiRequestTime: Long? = null
    var apiResultTime: Long? = null
    // banner 的尺寸
    var height: Int = 0
    var width: Int = 0
}

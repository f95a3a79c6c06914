package com.fenriria.app.router.bean

import java.io.Serializable

/**
 * 短视频的广告平台配置
 */
class ShortVideoParams : Serializable {
    // 广告平台, 见 AdNetworkType
    var networkType: String = ""
    var appId: String = ""
}

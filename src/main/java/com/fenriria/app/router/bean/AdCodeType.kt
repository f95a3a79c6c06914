package com.fenriria.app.router.bean

/**
 * 广告位类型, value 为接口 getMediationCode 的 type 参数
 */
enum class AdCodeType(val value: Int) {
    REWARD_VIDEO(1), // 激励视频
    SPLASH(2), // 开屏
    INTERSTITIAL_FULL(3), // 插屏
    BANNER(4) // banner
}

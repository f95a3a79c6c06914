package com.fenriria.app.router.bean

/**
 * 广告任务类型, value 为接口 getMediationCode 的 taskType 参数
 */
enum class AdTaskType(val value: Int) {
    SHORT_VIDEO(1) // 短视频奖励
}

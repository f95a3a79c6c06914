package com.fenriria.app.router.bean

/**
 * 广告平台, value 为接口返回的 appType / networkType
 */
enum class AdNetworkType(val value: Int) {
    CSJ(1), // 穿山甲
    GDT(2), // 广点通
    KS(3), // 快手
    UNITY(4); // 聚合 (AdSet)

    companion object {
        // 未知的值返回 null
        @JvmStatic
        fun fromValue(value: Int): AdNetworkType? = values().firstOrNull { it.value == value }
    }
}

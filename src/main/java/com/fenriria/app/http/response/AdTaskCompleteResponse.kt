package com.fenriria.app.http.response

import java.math.BigDecimal

/**
 * 广告数据上报的结果: 发放的奖励, 或不发放的原因
 */
class AdTaskCompleteResponse {
    var isReward: Boolean = false
    var cash: BigDecimal = BigDecimal.ZERO
    var points: BigDecimal = BigDecimal.ZERO
    var errorMsg: String? = null
}

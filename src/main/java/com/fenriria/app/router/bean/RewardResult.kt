package com.fenriria.app.router.bean

import java.math.BigDecimal

/**
 * 奖励弹框领取后的结果
 */
class RewardResult(var amount: BigDecimal = BigDecimal.ZERO)

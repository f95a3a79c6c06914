package com.fenriria.app.http.request

import java.math.BigDecimal

/**
 * 钱包报表: 某个时间段内的现金收益与佣金收益
 */
class UserWalletReportDetails {
    var cash = Item()
    var commission = Item()

    class Item {
        // 合计
        var totalAmount: BigDecimal = BigDecimal.ZERO
        // 现金为广告收益, 佣金为分享收益
        var amount: BigDecimal = BigDecimal.ZERO
        // 现金为奖励收益, 佣金为购物收益
        var extraAmount: BigDecimal = BigDecimal.ZERO
    }
}

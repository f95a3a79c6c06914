package com.fenriria.app.http.response

import java.math.BigDecimal

/**
 * 提现设置: the amount that can be withdrawn, the amount grades and the remark
 */
class UserWalletWithdrawSettingResponse {
    var amount: BigDecimal = BigDecimal.ZERO
    var remark: String = ""
    var grades: List<BigDecimal> = emptyList()
}

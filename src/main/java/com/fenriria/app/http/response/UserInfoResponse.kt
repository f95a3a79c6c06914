/*
 * Carries a user's profile, balance, sharing and level data in a serializable bean. Identity
 * fields start as null, while amounts start at BigDecimal.ZERO and counts at 0, so sums and
 * comparisons need no null checks.
 */
package com.fenriria.app.http.response

import java.io.Serializable
import java.math.BigDecimal

class UserInfoResponse : Serializable {
    var id: Long?= null

    var nickName: String? = null

    var phone: String?= null

    var avatar: String? = null

    var isPassword: Boolean ?= null // 用户是否设置密码
    var totalAmount: BigDecimal = BigDecimal.ZERO // 可转账金额
    var nextAmount: BigDecimal = BigDecimal.ZERO // 下次获取奖励金额

    var isManage: Boolean = false // 是否有管理员权限，true有false没有
    var shareCode: String = "" // 分享id
    var shareUrl: String = ""

    var shareUser: UserSimpleResponse?= null

    var totalCount: Int = 0 // 等级获取的总人数

    var nextNumber: Int = 0 // 距离下一个等级还需要邀请多少人

    var userLevel: UserLevelResponse ?= null

}

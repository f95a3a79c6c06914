package com.fenriria.app.http.response

/**
 * 用户的提现账户
 */
class UserAccountResponse {
    var id: Long = 0
    var name: String = ""
    var account: String = ""
}

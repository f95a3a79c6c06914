package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 用户等级
 */
class UserLevelResponse : Serializable {
    // 等级 0..5
    var grade: Int = 0
}

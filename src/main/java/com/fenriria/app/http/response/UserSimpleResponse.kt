package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 用户的简要信息 (如邀请人)
 */
class UserSimpleResponse : Serializable {
    var nickName: String? = null
}

package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 登录成功后的认证令牌
 */
class AuthTokenResponse : Serializable {
    var accessToken: String? = null
}

package com.fenriria.app.http.response

/**
 * 用户信息和钱包统计一起返回; 不加载钱包时 wallet 为空
 */
class UserWarp {
    var userInfo: UserInfoResponse? = null
    var wallet: UserWallStatisticsResponse? = null
}

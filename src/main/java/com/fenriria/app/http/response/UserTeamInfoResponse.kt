package com.fenriria.app.http.response

/**
 * 我的团队
 */
class UserTeamInfoResponse {
    // 团队总人数
    var teamTotalCount: Int = 0
    // 昨日注册
    var yesterdayCount: Long = 0
    // 今日注册
    var todayCount: Long = 0
    // 累计邀请
    var shareCount: Int = 0
    // 分享规则
    var shareRule: String? = null
}

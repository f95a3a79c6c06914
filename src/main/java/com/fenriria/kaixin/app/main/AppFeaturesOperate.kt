package com.fenriria.kaixin.app.main

/**
 * One constant per feature action; each trailing comment names it.
 */
enum class AppFeaturesOperate {
    ORDER,  //订单
    OTHER_ORDER,//其他订单
    SHARE,//分享
    SYSTEM_SETTING,//系统设置
    HELP_CENTRE,//帮助中心
    BUSINESS_COOPERATION, //商务合作
    AGREEMENT, //协议
    FAVORITES,  //我的收藏
    ACCOUNT_MANAGE,//账号管理
    PRIVATE_PROTOCOL,//隐私政策
    USER_PROTOCOL,//用户协议
    CUSTOMER_SERVICE,//客户服务中心
    WX_ORDER,//微信订单
}

/*
 * Holds the ARouter path strings for services, fragments and activities, grouped into nested
 * objects by kind of target. Each value has to match the path in the target's @Route annotation
 * exactly, as jdServiceRoute matches JdServiceImpl, or the lookup finds nothing.
 */
package com.fenriria.app.router

/**
 * 路由
 */
object UIKitRouter {


    /**
     * 存放服务的
     */
    object Services {

        //安全相关的路由
        const val securityServiceRoute = "/moduleSecurity/securityService"

        /**
         * ARouter takes the first path segment as the route group, so every ad module route here
         * starts with /moduleAd.
         */
        const val adServiceRoute = "/moduleAd/adService"

        const val wechatRoute = "/moduleWechat/wechat"
        const val appServiceRoute = "/moduleCore/appService"
        const val ossServiceRoute = "/moduleCore/ossService"
        const val jdServiceRoute = "/moduleJd/jdService"
    }


    /**
     * Paths for screens built as fragments and hosted inside other screens, rather than started on
     * their own.
     */
    object Fragment {

        const val shortMainRoute = "/moduleAd/shortMain"
        const val shortVideoRoute = "/moduleAd/shortVideo"
        const val shortMovieRoute = "/moduleAd/shortMovie"
        const val redPacketsChatRoute = "/moduleAd/redPacketsChat"
        const val meRoute = "/me"

        //存放一个fragment容器的基础项目
        const val webViewRoute = "/webView"
        const val conversationRoute = "/appChat/conversation"
    }

    /**
     * Paths for screens started as activities; shortMovieSearchRoute belongs to the ad module
     * group, not the main app group.
     */
    object Activity {

        const val mainRoute = "/appMain/main"
        const val teamRoute = "/appMain/team"
        const val userInfoRoute = "/appMain/userInfo"
        const val settingRoute = "/appMain/setting"
        const val editNickNameRoute = "/appMain/editNickName"
        const val walletWithdrawRoute = "/appMain/WalletWithdrawActivity"
        const val walletReportRoute = "/appMain/WalletReportActivity"

        const val loginRoute = "/appLogin/login"

        const val h5Route = "/moduleUikit/h5"

        const val shortMovieSearchRoute = "/moduleAd/shortMovieSearch"
    }

}

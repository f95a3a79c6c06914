/*
 * Declares every route once as a RouteMeta in one list and serves it through ARouter's template
 * interfaces. Root names the loader class for each group. Each group class pulls its routes from
 * the list by group name. Providers maps service interfaces to list entries by position.
 * Interceptors registers the login interceptor. To add a route, add its meta entry. A new group
 * also needs a group class and a Root entry, and a new provider needs a Providers line.
 */
package com.zallevio.app

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.fenriria.app.ad.fragment.RedPacketsChatFragment
import com.fenriria.app.ad.fragment.ShortVideoFragment
import com.fenriria.app.ad.services.AdService
import com.fenriria.app.core.ARouterLoginInterceptor
import com.fenriria.app.core.AppServiceImpl
import com.fenriria.app.core.OssServiceImpl
import com.fenriria.app.jd.JdServiceImpl
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.router.services.IJdService
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.activity.EditNickNameActivity
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.fenriria.kaixin.app.main.activity.MeTeamActivity
import com.fenriria.kaixin.app.main.activity.SettingActivity
import com.fenriria.kaixin.app.main.activity.UserInfoActivity
import com.fenriria.kaixin.app.main.activity.WalletReportActivity
import com.fenriria.kaixin.app.main.activity.WalletWithdrawActivity
import com.fenriria.kaixin.wechat.WeChatServiceImpl

/**
 * The ARouter tables of every @Route and @Interceptor class, in the shape arouter-compiler generates
 * them. MultidexApp hands them to ARouter before init, as the Gradle plugin would; the first path
 * segment is the group.
 */
object RouteTables {
    /**
     * The group is the text between the first and second slash, so "/moduleAd/adService" gives
     * "moduleAd". A path must start with a slash, or its first character is lost.
     */
    private fun meta(type: RouteType, cls: Class<*>, path: String) =
        RouteMeta.build(type, cls, path, path.substring(1).substringBefore('/'), null, -1, Int.MIN_VALUE)

    private val routes = listOf(
        meta(RouteType.PROVIDER, AdService::class.java, "/moduleAd/adService"),
        meta(RouteType.FRAGMENT, ShortVideoFragment::class.java, "/moduleAd/shortVideo"),
        meta(RouteType.FRAGMENT, RedPacketsChatFragment::class.java, "/moduleAd/redPacketsChat"),
        meta(RouteType.PROVIDER, AppServiceImpl::class.java, "/moduleCore/appService"),
        meta(RouteType.PROVIDER, OssServiceImpl::class.java, "/moduleCore/ossService"),
        meta(RouteType.PROVIDER, JdServiceImpl::class.java, "/moduleJd/jdService"),
        meta(RouteType.PROVIDER, WeChatServiceImpl::class.java, "/moduleWechat/wechat"),
        meta(RouteType.ACTIVITY, H5Activity::class.java, "/moduleUikit/h5"),
        meta(RouteType.ACTIVITY, LoginActivity::class.java, "/appLogin/login"),
        meta(RouteType.ACTIVITY, MainActivity::class.java, "/appMain/main"),
        meta(RouteType.ACTIVITY, SettingActivity::class.java, "/appMain/setting"),
        meta(RouteType.ACTIVITY, WalletReportActivity::class.java, "/appMain/WalletReportActivity"),
        meta(RouteType.ACTIVITY, WalletWithdrawActivity::class.java, "/appMain/WalletWithdrawActivity"),
        meta(RouteType.ACTIVITY, EditNickNameActivity::class.java, "/appMain/editNickName"),
        meta(RouteType.ACTIVITY, UserInfoActivity::class.java, "/appMain/userInfo"),
        meta(RouteType.ACTIVITY, MeTeamActivity::class.java, "/appMain/team"),
    )

    /** The class names handed to ARouter: these tables, then arouter-api's own. */
    val names = listOf(Root::class.java.name, Providers::class.java.name, Interceptors::class.java.name,
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi")

    /**
     * Scans the whole list on each call and keys entries by path. A group with no routes adds
     * nothing, and a repeated path keeps the later entry.
     */
    private fun loadGroup(group: String, atlas: MutableMap<String, RouteMeta>) =
        routes.filter { it.group == group }.forEach { atlas[it.path] = it }

    /**
     * The keys must equal the groups that meta derives. A route whose group is missing here cannot
     * be found, even though it is in the list.
     */
    class Root : IRouteRoot {
        override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
            routes["moduleAd"] = ModuleAd::class.java
            routes["moduleCore"] = ModuleCore::class.java
            routes["moduleJd"] = ModuleJd::class.java
            routes["moduleWechat"] = ModuleWechat::class.java
            routes["moduleUikit"] = ModuleUikit::class.java
            routes["appLogin"] = AppLogin::class.java
            routes["appMain"] = AppMain::class.java
        }
    }

    /**
     * Each group loader delegates to loadGroup under its own name, which must match its Root key.
     * The same pattern holds for the lines below.
     */
    class ModuleAd : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("moduleAd", atlas) }
    class ModuleCore : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("moduleCore", atlas) }
    class ModuleJd : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("moduleJd", atlas) }
    class ModuleWechat : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("moduleWechat", atlas) }
    class ModuleUikit : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("moduleUikit", atlas) }
    class AppLogin : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("appLogin", atlas) }
    class AppMain : IRouteGroup { override fun loadInto(atlas: MutableMap<String, RouteMeta>) = loadGroup("appMain", atlas) }

    /**
     * Keys are interface names, so navigation(IOssService::class.java) in LauncherActivity finds
     * routes[4], OssServiceImpl.
     */
    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            providers[IAdService::class.java.name] = routes[0]
            providers[IAppService::class.java.name] = routes[3]
            providers[IOssService::class.java.name] = routes[4]
            providers[IJdService::class.java.name] = routes[5]
            providers[IWeChatService::class.java.name] = routes[6]
        }
    }

    class Interceptors : IInterceptorGroup {
        override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
            // The map key is the interceptor's priority.
            interceptors[8] = ARouterLoginInterceptor::class.java
        }
    }
}

/*
 * Holds the application's settings in a serializable bean: IDs, agreement links, device check
 * switches, login modes, ad positions and reward task options. The nested AdPositionConfig,
 * RewardTaskConfig and SXWConfig also implement Serializable, so the whole object can be
 * serialized together. Most fields start with non-null defaults, while optional blocks start as
 * null.
 */
package com.fenriria.app.http.response

import com.dj.xny.common.bean.OssConfig
import com.fenriria.app.router.bean.ShortMovieParams
import com.fenriria.app.router.bean.ShortVideoParams
import java.io.Serializable

class ApplicationInfo : Serializable {

    // 微信id
    var wxAppId: String = ""

    // 客服微信
    var customerWeChat: String = ""

    // h5文件的版本
    var h5Version: String = ""

    // 开启奖励任务
    var isEnableRewardTask: Boolean = false
        /**
         * Only code inside this class can assign this flag, and the shown class never does.
         * RewardTaskConfig has its own enableRewardTask switch.
         */
        private set
    var rewardTaskConfig: RewardTaskConfig? = null

    // 是否显示支付宝授权
    var openAlipayAuth: Boolean = false

    // 隐私协议
    var privacyProtocolUrl: String = ""

    /**
     * This starts as an empty list rather than null, so callers can iterate over it without a null
     * check.
     */
    var blacklistApp: List<String> = emptyList()
    var deviceCode: String? = null
    /**
     * Every check and allow flag from here down starts as false until a value is assigned.
     */
    var checkPhoneCode: Boolean = false
    var checkUsbDebug: Boolean = false
    var checkDevelopment: Boolean = false
    var checkBlacklistApp: Boolean = false
    var allowRootDevice: Boolean = false
    var allowEmulator: Boolean = false
    var allowCloner: Boolean = false
    var allowAccessibility: Boolean = false
    var allowEmptySimCard: Boolean = false

    var ossConfig: OssConfig? = null

    var appId: String = ""

    var navigation: ApplicationNavigation? = null

    /**
     * This starts with PASSWORD as its only entry, so an instance with no assigned value still
     * offers one login mode.
     */
    var supportLoginModes: List<ApplicationSupportLoginMode> =
        listOf(ApplicationSupportLoginMode.PASSWORD)

    var shortVideoParams: ShortVideoParams? = null
    var shortMovieParams: ShortMovieParams? = null

    /**
     * This is never null by default; a new instance has all banners off and a 30 second bottom
     * banner interval.
     */
    var positionConfig = AdPositionConfig()
    var userProtocolUrl: String = ""

    // 广告位置配置
    class AdPositionConfig : Serializable {

        // 是否显示强制关闭插屏广告
        var isShowDialogCloseInterstitial: Boolean = false

        // 是否开启广告挂件的open激活弹出框顶部
        var isShowDialogTopBanner: Boolean = false

        // 是否开启广告挂件的open激活弹出框底部
        var isShowDialogBottomBanner: Boolean = false

        // 广告挂件底部位置多久切换. 单位秒
        var navigationBottomBannerInterval: Int = 30

        // 是否开启广告挂件的open位置底部
        var isShowNavigationBottomBanner: Boolean = false
    }

    // 支持的登录模式
    enum class ApplicationSupportLoginMode {
        PASSWORD, // 密码登录
        PHONE, // 手机号登录
        WX // 微信登录
    }

    // 奖励任务的一些配置
    class RewardTaskConfig : Serializable {

        // 平台
        var type: PlatformType? = null

        // 平台的一些配置
        var config: Map<String, Any>? = null

        /**
         * The getter turns a stored null into false, so reads never return null even though the
         * type is Boolean?.
         */
        var enableRewardTask: Boolean? = null
            get() = field ?: false

        enum class PlatformType {
            // 使用系统的奖励任务
            SYSTEM,
            SXW // 使用刷小赚
        }

        // 刷小赚的配置
        class SXWConfig : Serializable {
            // 他们平台的id
            var appId: String? = null

            // 他们平台的key
            var appKey: String? = null
        }
    }

}

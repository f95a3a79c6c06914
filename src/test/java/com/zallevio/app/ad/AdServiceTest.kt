/*
 * Drives the ad service end to end through the AdApp fixture. Each test starts the app with
 * start(), asks ads to show one ad kind with params built for an AdCodeType, and reads what the
 * Seen recorder got back. Results arrive on other threads, so the tests poll with Waits.until,
 * which as used here waits for a non-null value; that is why Booleans go through takeIf { it }.
 * Server state is read back through cash() and wallet(), and the fake server's appInfo() map
 * switches device checks on before start() is called.
 */
package com.zallevio.app.ad

import android.content.Context
import android.content.pm.PackageInfo
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.FrameLayout
import com.fenriria.app.ad.AdSetApplication
import com.fenriria.app.ad.KSApplication
import com.fenriria.app.ad.TTAdApplication
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.IAdView
import com.zallevio.app.Waits
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

class AdServiceTest : AdApp() {
    /**
     * Cash is read inside onReward, so the expected 0.10 shows the server had already credited the
     * reward before the caller was told.
     */
    @Test fun rewardAdIsReportedBeforeTheCallerHears() {
        val main = start()
        var cashAtReward: BigDecimal? = null
        val seen = object : Seen() {
            override fun onReward(event: Map<String, Any>) {
                super.onReward(event)
                cashAtReward = cash()
            }
        }
        ads.showRewardAd(main, params(AdCodeType.REWARD_VIDEO), true, seen)
        assertEquals(BigDecimal("0.10"), Waits.until { cashAtReward })
        assertEquals(true, seen.reward!!["isReward"])
    }

    /**
     * UNDISPATCHED runs the coroutine at once up to its first suspension, so the slot request is
     * in flight when cancelAndJoin cancels it. answered stays false only if the request ends by
     * cancellation instead of returning.
     */
    @Test fun aCancelledSlotRequestEndsTheCaller() {
        start()
        var answered = false
        runBlocking {
            launch(start = CoroutineStart.UNDISPATCHED) {
                NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
                answered = true
            }.cancelAndJoin()
        }
        assertFalse(answered)
    }

    /**
     * The app info turns on every device check before start(), with one package on the blacklist.
     * Each entry in checks sets its condition to true or false.
     */
    @Test fun eachDeviceCheckStopsTheRewardAdWith401() {
        server.appInfo().putAll(mapOf("allowAccessibility" to false, "allowEmptySimCard" to false, "checkUsbDebug" to true,
            "checkDevelopment" to true, "checkBlacklistApp" to true, "blacklistApp" to listOf("com.example.risk")))
        val main = start()
        val resolver = main.contentResolver
        val phone = shadowOf(main.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val packages = shadowOf(main.packageManager)
        val checks = listOf<Pair<String, (Boolean) -> Unit>>(
            "请关闭系统无障碍服务后尝试" to { Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, if (it) 1 else 0) },
            "请插手机卡后尝试" to { phone.setSimState(if (it) TelephonyManager.SIM_STATE_ABSENT else TelephonyManager.SIM_STATE_READY) },
            "请关闭设备开发者模试后尝试" to { Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, if (it) 1 else 0) },
            "请关闭设备开发者模试后尝试" to { Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (it) 1 else 0) },
            "检测到风险软件请卸载后尝试" to {
                if (it) packages.installPackage(PackageInfo().apply { packageName = "com.example.risk" })
                else packages.deletePackage("com.example.risk")
            })
        // Each risk is set alone and then cleared, so a pass sees only its own condition. The 401
        // is read without waiting, so it must arrive before showRewardAd returns. The ADB and
        // developer-settings entries share one message.
        for ((message, set) in checks) {
            set(true)
            val seen = Seen()
            ads.showRewardAd(main, params(AdCodeType.REWARD_VIDEO), true, seen)
            assertEquals(401 to message, seen.failed)
            set(false)
        }
        // With every condition cleared, the same request goes through to a reward.
        val seen = Seen()
        ads.showRewardAd(main, params(AdCodeType.REWARD_VIDEO), true, seen)
        assertEquals(true, Waits.until { seen.reward }["isReward"])
    }

    /**
     * appType "2" fails with the same unsupported-channel message that GDT gets in the factory
     * test. The reward ad reports errorCode 500 in its reward map, while every other kind listed
     * reports an empty map.
     */
    @Test fun anApplianceErrorReachesTheCallerAs500AndOtherKindsAsAnEmptyReport() {
        val main = start()
        val seen = Seen()
        val p = params(AdCodeType.REWARD_VIDEO).apply { appType = "2" }
        ads.showRewardAd(main, p, true, seen)
        assertEquals(mapOf("errorCode" to 500, "errorMsg" to "不支持的通道"), Waits.until { seen.reward })
        val box = FrameLayout(main)
        for (show in listOf<(Seen) -> Unit>({ ads.showSplashScreenAd(main, box, p, it) }, { ads.showInterstitialAd(main, p, it) },
                { ads.showFullScreenAd(main, p, it) }, { ads.showFeedAd(main, box, p, it) }, { ads.showBannerAd(main, box, p, it) {} })) {
            val other = Seen().also(show)
            assertEquals(emptyMap<String, Any>(), Waits.until { other.reward })
        }
    }

    /**
     * appliance returns either an appliance or an error string. The same network and appId give
     * the same instance, and another appId gives a new one. The empty-appId call is made twice, so
     * the second call must still get the error rather than a kept result.
     */
    @Test fun theFactoryMakesOneAppliancePerNetworkAndAppIdAndKeepsNoFailure() {
        val main = start(login = false)
        fun get(network: AdNetworkType?, appId: String) = appliance(main, network, appId)
        val adSet = get(AdNetworkType.UNITY, "factory-1")
        assertTrue(adSet is AdSetApplication)
        assertSame(adSet, get(AdNetworkType.UNITY, "factory-1"))
        assertNotSame(adSet, get(AdNetworkType.UNITY, "factory-2"))
        assertTrue(get(AdNetworkType.KS, "factory-1") is KSApplication)
        assertTrue(get(AdNetworkType.CSJ, "factory-1") is TTAdApplication)
        assertEquals("不支持的通道", get(AdNetworkType.GDT, "factory-1"))
        assertEquals("未知应用", get(null, "factory-1"))
        assertEquals("appId is empty", get(AdNetworkType.KS, ""))
        assertEquals("appId is empty", get(AdNetworkType.KS, ""))
    }

    /**
     * For each network and ad kind, checks isReward, a recordId equal to the request's requestId,
     * and an empty box after the ad closes.
     */
    @Test fun eachAdKindSetsItsFlagsAndReportsOnClose() {
        val main = start()
        val box = FrameLayout(main).also { main.setContentView(it) }
        var reported = BigDecimal.ZERO
        // network (appType), kind, isReward
        val cases = listOf(
            Triple("4", "splash", true), Triple("4", "interstitial", true), Triple("4", "banner", false),
            Triple("3", "splash", true), Triple("3", "interstitial", true), Triple("3", "reward", true),
            Triple("1", "splash", true), Triple("1", "interstitial", true), Triple("1", "fullScreen", true),
            Triple("1", "feed", true), Triple("1", "banner", false), Triple("1", "reward", true))
        for ((network, kind, rewarded) in cases) {
            val type = when (kind) { "splash" -> AdCodeType.SPLASH; "reward" -> AdCodeType.REWARD_VIDEO; "banner", "feed" -> AdCodeType.BANNER; else -> AdCodeType.INTERSTITIAL_FULL }
            // appId and codeId follow the network: for example, network "1" gives appId kind-1 and
            // codeId 1001.
            val p = params(type).apply { appType = network; appId = "kind-$network"; codeId = "100$network" }
            val seen = Seen()
            var adView: IAdView? = null
            when (kind) {
                "splash" -> ads.showSplashScreenAd(main, box, p, seen)
                "interstitial" -> ads.showInterstitialAd(main, p, seen)
                "fullScreen" -> ads.showFullScreenAd(main, p, seen)
                "reward" -> ads.showRewardAd(main, p, true, seen)
                "feed" -> ads.showFeedAd(main, box, p, seen)
                "banner" -> ads.showBannerAd(main, box, p, seen) { adView = it }
            }
            // Feed and banner put their view into box, and the test clicks it before any result
            // arrives.
            if (kind == "feed" || kind == "banner") Waits.until { box.getChildAt(0) }.performClick()
            val event = Waits.until { seen.reward }
            assertEquals("$network $kind", rewarded, event["isReward"])
            if (kind == "interstitial") assertNotNull("$network $kind", seen.loaded)
            assertEquals("$network $kind", p.requestId, event["recordId"])
            assertEquals("$network $kind", 0, box.childCount)
            // Only network "1" hands a banner view to the callback.
            if (kind == "banner") assertEquals(network == "1", adView != null)
            // Every rewarded close should add one to the server's contribution total. After the
            // first three cases (4 splash, 4 interstitial, 4 banner) the expected total is 2,
            // because the banner is not rewarded. Waiting here keeps one case's report from
            // counting toward the next.
            if (rewarded) reported = reported.add(BigDecimal.ONE)
            Waits.until { (wallet().contribution.total.compareTo(reported) == 0).takeIf { it } }
        }
    }
}

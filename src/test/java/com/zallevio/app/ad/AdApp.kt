/*
 * Gives ad tests shared helpers on top of AppTest. The data helpers call NetworkDataSource
 * synchronously with runBlocking and unwrap the data with !!. As a result, a failed response, or a
 * logged-out wallet lookup, fails the test with an exception instead of returning null.
 */
package com.zallevio.app.ad

import android.content.Context
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.zallevio.app.AppTest
import com.zallevio.app.LauncherActivity
import com.zallevio.app.Waits
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Starts the app from its launcher (logged in with a token the server issued, or logged out). */
abstract class AdApp : AppTest() {
    /**
     * Looked up afresh through ARouter on every access, via the IAdService entry in
     * RouteTables.Providers.
     */
    val ads: IAdService get() = ARouter.getInstance().navigation(IAdService::class.java)

    /**
     * Returns the MainActivity started by the launcher, already set up.
     */
    fun start(login: Boolean = true): MainActivity {
        // Logging out first keeps a token from an earlier test out of this one. Passing false for
        // login starts the app logged out.
        ApplicationViewModel.logout()
        // The token is saved before the launcher runs, because the launcher loads the saved token
        // first.
        if (login) ApplicationViewModel.saveAuthToken(runBlocking {
            NetworkDataSource.loginWithPassword(PasswordLoginRequest().apply {
                setPhone(BackendServer.DEMO_PHONE); setPassword(BackendServer.DEMO_PASSWORD)
            })
        }.data!!)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    fun wallet() = runBlocking { NetworkDataSource.getUserInfo() }.data!!.wallet!!

    /**
     * The total of the wallet's cash, read fresh from the server on each call.
     */
    fun cash(): BigDecimal = wallet().cash.total

    fun params(type: AdCodeType, redPacket: Boolean = false): AdShowParams =
        runBlocking { NetworkDataSource.getMediationCodeType(type, redPacket) }.data!!

    /** The factory's appliance (or error) for a network and app id; without [wait], only one it hands out at once. */
    fun appliance(context: Context, network: AdNetworkType?, appId: String, wait: Boolean = true): Any? {
        var got: Any? = null
        // The callback records either the appliance or the error string in got.
        AdApplicationFactory.getInstance().getAppliance(context, network, appId, object : IAdApplianceCallback {
            override fun <T : BaseAdAppliance> value(t: T?) { got = t }
            override fun onError(error: String) { got = error }
        })
        // With wait, Waits.until polls until got is set and fails after its timeout. Without wait,
        // the result is null unless the callback already ran inside getAppliance.
        return if (wait) Waits.until { got } else got
    }

    /** Records what an ad reports to its caller. */
    open class Seen : IAdCallback {
        /**
         * Each field keeps only the latest report. A failure is stored as a code-and-message pair,
         * and clicks are ignored.
         */
        var reward: Map<String, Any>? = null
        var failed: Pair<Int?, String?>? = null
        var loaded: Any? = null
        override fun onLoaded(ad: Any?) { loaded = ad }
        override fun onReward(event: Map<String, Any>) { reward = event }
        override fun onFailed(code: Int?, message: String?) { failed = code to message }
        override fun onClick() {}
    }
}

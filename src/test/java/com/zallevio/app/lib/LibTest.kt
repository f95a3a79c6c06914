/*
 * Robolectric tests of services and views the app takes from its libraries: the security helper's
 * native device code, the object storage upload service together with the Glide image helpers, the
 * app service and the jd service resolved through ARouter, and two list adapters. launch runs the
 * launcher and waits for the activity it starts; the storage service refuses uploads before that
 * and accepts them after. rows gives a detached RecyclerView a fixed 1080 by 1920 size and lays it
 * out, so the adapter binds rows without a window. Tests that need backend data use the fake
 * server from AppTest.
 */
package com.zallevio.app.lib

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer.DEMO_PASSWORD
import backend.BackendServer.DEMO_PHONE
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.Request
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.glide.loadImage
import com.dj.xny.common.glide.loadImageWithOptions
import com.dj.xny.common.glide.loadImageWithPlaceholder
import com.dj.xny.common.glide.loadRoundImage
import com.dj.xny.common.glide.loadRoundImageRes
import com.dj.xny.common.glide.loadTopRoundImage
import com.fenriria.app.ad.adapter.ShortMovieSearchHistoryAdapter
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.OssServiceImpl
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.jd.JdServiceImpl
import com.fenriria.app.router.UIKitRouter
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.router.services.IJdService
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.security.SecurityHelp
import com.fenriria.app.uikit.GlideEngine
import com.fenriria.app.uikit.ext.loadCircleImage
import com.fenriria.kaixin.app.chat.adapter.ConversationAdapter
import com.fenriria.kaixin.app.chat.bean.Conversation
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.fenriria.kaixin.app.main.fragment.TaskCentreFragment
import com.zallevio.app.AppTest
import com.zallevio.app.LauncherActivity
import com.zallevio.app.Waits
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class LibTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        Waits.until { shadowOf(app).nextStartedActivity }
    }

    /**
     * A detached RecyclerView creates no children until it is measured and laid out. This is
     * called again after the data changes so the new rows are bound.
     */
    private fun RecyclerView.rows(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    /**
     * initSecurity reports true. After clearDeviceCode, getDeviceCode binds against the server and
     * returns 16 lowercase hex digits that match the native value.
     */
    @Test fun securityLoadsTheNativeLibraryAndBindsTheDeviceOnce() {
        var ok: Boolean? = null
        SecurityHelp.initSecurity(app, server.url(), false) { ok = it }
        assertEquals(true, Waits.until { ok })
        SecurityHelp.clearDeviceCode()
        var code: String? = null
        SecurityHelp.getDeviceCode(app, server.url()) { code = it }
        val bound = Waits.until { code }
        assertTrue(bound, bound.matches(Regex("[0-9a-f]{16}")))
        assertEquals(bound, SecurityHelp.nativeGetDeviceCode())
        // After logout the native code is empty, yet getDeviceCode still answers with the bound
        // code. The assertion follows without any wait, so this callback runs before the call
        // returns.
        SecurityHelp.logout()
        SecurityHelp.getDeviceCode(app, server.url()) { code = it + " cached" }
        assertEquals("$bound cached", code)
        assertEquals("", SecurityHelp.nativeGetDeviceCode())
    }

    @Test fun ossUploadsToTheBucketAndTheImageHelpersShowIt() {
        // ossClient is a static field; setting it to null starts the service uninitialised
        // whatever earlier tests did.
        OssServiceImpl::class.java.getDeclaredField("ossClient").apply { isAccessible = true }.set(null, null)
        val oss = ARouter.getInstance().navigation(IOssService::class.java)
        val png = File("src/main/res/mipmap-xxhdpi/default_avatar.png")
        // Before the launcher has run, signUrl returns empty text and shows a toast instead of
        // uploading.
        assertEquals("", oss.signUrl("10001", png.path))
        assertEquals("OSS未初始化", Waits.until { ShadowToast.getTextOfLatestToast() })
        launch()
        val avatar = oss.signUrl("10001", png.path)
        // The upload lands under avatar/<userId>/ on the server, and the returned full url leads
        // to the same bytes as the local png.
        assertTrue(avatar, avatar.startsWith(server.url() + "avatar/10001/"))
        assertArrayEquals(png.readBytes(), server.`object`(avatar.removePrefix(server.url())))
        val other = oss.buildObjectUrl("feedback", png.path)
        assertArrayEquals(png.readBytes(), server.`object`(other.removePrefix(server.url())))

        // A bare FragmentActivity hosts the image views so the helpers have a lifecycle to attach
        // to.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val engine = GlideEngine.getInstance()
        // Eleven loads, one for each extension helper or GlideEngine method, each applied to its
        // own ImageView.
        val loads = listOf<ImageView.() -> Unit>(
            { loadImage(avatar) }, { loadImageWithPlaceholder(other, placeholder = R.mipmap.tab_points) },
            { loadImageWithOptions(avatar, false, null, R.mipmap.tab_points) }, { loadRoundImage(avatar, 8f) },
            { loadTopRoundImage(avatar, 8f) }, { loadRoundImageRes(R.mipmap.tab_points, 8f) }, { loadCircleImage(avatar) },
            { engine.loadImage(activity, avatar, this) }, { engine.loadGridImage(activity, avatar, this) },
            { engine.loadAlbumCover(activity, avatar, this) }, { engine.loadImage(activity, this, avatar, 40, 40) })
        val views = loads.map { load ->
            ImageView(activity).apply {
                // The 60 by 60 layout params give Glide a non-zero target size to load into.
                activity.addContentView(this, ViewGroup.LayoutParams(60, 60))
                load()
            }
        }
        // Glide keeps each view's Request in this tag. takeIf turns false into null, so
        // Waits.until keeps polling until every request is complete.
        Waits.until { views.all { (it.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request).isComplete }.takeIf { it } }
        assertTrue(views.all { it.drawable != null })
    }

    /**
     * Logging in over the network and saving the token makes the app service report a logged-in
     * user. The expected pid, channel and user id are the fake server's demo values.
     */
    @Test fun appServiceServesTheAppValuesAndItsLoginCallbackSwitchesPages() {
        ApplicationViewModel.logout()
        val login = runBlocking {
            NetworkDataSource.loginWithPassword(PasswordLoginRequest().apply { setPhone(DEMO_PHONE); setPassword(DEMO_PASSWORD) })
        }
        ApplicationViewModel.saveAuthToken(login.data!!)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, Waits.until { shadowOf(app).nextStartedActivity }).setup().get()
        val service = ARouter.getInstance().navigation(IAppService::class.java)
        assertEquals("demo", service.pid)
        assertEquals("1", service.channel)
        assertEquals(login.data!!.accessToken, service.token)
        assertEquals("10001", service.userId)
        assertTrue(service.isLogin)
        // The login callback with 2 switches the main pager to page 2, where the task centre
        // fragment is resumed.
        service.loginCallback.onResult(2)
        Waits.idle()
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is TaskCentreFragment && it.isResumed })
    }

    @Test fun jdServiceStartsTheSdkAndOpensTheJdPage() {
        // The route string resolves to JdServiceImpl; the test then only checks that init and
        // opening the page complete without throwing once queued work has run.
        val jd = ARouter.getInstance().build(UIKitRouter.Services.jdServiceRoute).navigation() as IJdService
        assertTrue(jd is JdServiceImpl)
        jd.initSdk(app, "jd-key", "jd-secret")
        jd.openJdPage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()) { }
        Waits.idle()
    }

    /**
     * Adding an existing text keeps one copy in its first position, so the three adds give two
     * items. After removing the first item, adding the second again still leaves one entry.
     */
    @Test fun searchHistoryKeepsItemsUniqueAndHandsTheClickedText() {
        val clicked = mutableListOf<String>()
        val history = ShortMovieSearchHistoryAdapter(IValueCallback { clicked += it })
        listOf("狂飙", "繁花", "狂飙").forEach(history::addItem)
        assertEquals(listOf("狂飙", "繁花"), history.historyItems)
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = history }.rows()
        // Row 1 shows the second item's text, and clicking a row passes that text to the callback.
        assertEquals("繁花", list.getChildAt(1).findViewById<TextView>(com.fenriria.app.ad.R.id.tx_value).text.toString())
        list.getChildAt(1).performClick()
        assertEquals(listOf("繁花"), clicked)
        history.removeItem("狂飙")
        history.addItem("繁花")
        assertEquals(listOf("繁花"), history.historyItems)
        // replaceItems swaps the whole list, so after a new layout row 0 holds the new text and
        // the click appends it to the earlier one.
        history.replaceItems(listOf("漫长的季节"))
        list.rows().getChildAt(0).performClick()
        assertEquals(listOf("繁花", "漫长的季节"), clicked)
    }

    @Test fun conversationAdapterShowsARowPerConversation() {
        // Default Conversation objects are enough to bind; two items give two child rows.
        val conversations = ConversationAdapter().apply { items = listOf(Conversation(), Conversation()) }
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = conversations }.rows()
        assertEquals(2, list.childCount)
    }
}

package com.zallevio.app

import android.os.Looper
import java.time.Duration
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = BackendServer()

    @Before fun start() {
        ShadowChoreographer.setPaused(true)
        server.start()
    }
    @After fun stop() = server.stop()

    @Test fun launcherOpensMainWithFiveTabs() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Waits.idle()
        val tabs = main.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup
        assertEquals(5, tabs.childCount)
        tabs.getChildAt(4).performClick()
        assertEquals(4, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test fun failedAppInfoShowsItsMessage() {
        server.stop()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val text = Waits.until { ShadowToast.getTextOfLatestToast() }
        assertTrue(text, text.contains("18080"))
    }
}

/**
 * Retrofit answers on OkHttp's threads and resumes on the main looper: run it, a frame at a time,
 * until [get] answers. Frames run only as the clock advances (the chat tab restarts its progress
 * animation whenever it ends).
 */
object Waits {
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun <T> until(get: () -> T?): T {
        repeat(200) {
            idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}

/*
 * Checks the launch path against the local backend. A normal start opens MainActivity, whose tab
 * strip has five items, and clicking the last item moves the pager to page 4. With the server
 * stopped, the launcher's toast must mention port 18080.
 */
package com.zallevio.app

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {
    @Test fun launcherOpensMainWithFiveTabs() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Waits.idle()
        // The tab items sit inside the first child of the tab view, not directly under it.
        val tabs = main.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup
        assertEquals(5, tabs.childCount)
        tabs.getChildAt(4).performClick()
        assertEquals(4, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test fun failedAppInfoShowsItsMessage() {
        // Stopping the server first makes the app info request fail with a connection error, whose
        // message the launcher shows as a toast.
        server.stop()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val text = Waits.until { ShadowToast.getTextOfLatestToast() }
        assertTrue(text, text.contains("18080"))
    }
}

/*
 * Starts LauncherActivity and waits until it starts an activity. Builds MainActivity from that
 * intent and idles its looper for 25 short frames. Then prints the shown text and loaded web page
 * urls of the current pager page and the bottom bar, as an indented tree.
 */
package com.zallevio.app

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.activity.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Example, not a test: starts the app from its launcher against the backend replacement and prints the main screen. */
class StartExample : AppTest() {
    @Test fun printMainScreen() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The started intent is taken from the application shadow, which stays null until the
        // launcher navigates.
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(25) { Waits.idle() }
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        println("== ${main.javaClass.simpleName}, page ${pager.currentItem}")
        // "f" plus the position is the tag ViewPager2's fragment adapter gives a page fragment
        // when item ids equal positions.
        main.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view?.let { print(it, " ") }
        println("-- bottom bar")
        print(main.findViewById(R.id.ad_layout), " ")
        print(main.findViewById(R.id.tab), " ")
    }

    private fun print(view: View, indent: String) {
        // Hidden views and their children are skipped.
        if (!view.isShown) return
        // WebView and TextView are tested before ViewGroup, because a WebView is also a ViewGroup
        // and would otherwise be walked as children.
        when (view) {
            is WebView -> println("$indent[page] ${shadowOf(view).lastLoadedUrl}")
            is TextView -> if (view.text.isNotBlank()) println("$indent${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent ")
        }
    }
}

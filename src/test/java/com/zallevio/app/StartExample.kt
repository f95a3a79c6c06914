package com.zallevio.app

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.fenriria.kaixin.app.main.activity.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Example, not a test: starts the app from its launcher against the backend replacement and prints the main screen. */
class StartExample : AppTest() {
    @Test fun printMainScreen() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(25) { Waits.idle() }
        println("== ${main.javaClass.simpleName}")
        print(main.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        when (view) {
            is WebView -> println("$indent[page] ${shadowOf(view).lastLoadedUrl}")
            is TextView -> if (view.text.isNotBlank()) println("$indent${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent ")
        }
    }
}

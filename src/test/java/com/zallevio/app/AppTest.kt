package com.zallevio.app

import android.os.Looper
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Runs the app under Robolectric against the backend replacement on its fixed local port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val server = BackendServer()

    @Before fun startServer() {
        // Frames run only as the clock advances (the chat tab restarts its progress animation whenever it ends).
        ShadowChoreographer.setPaused(true)
        server.start()
    }

    @After fun stopServer() = server.stop()
}

/** Retrofit answers on OkHttp's threads and resumes on the main looper: run it, a frame at a time, until [get] answers. */
object Waits {
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun <T> until(get: () -> T?): T {
        repeat(250) {
            idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}

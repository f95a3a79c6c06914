/*
 * Tests AdMonitorManager, which sends ad show, click and download tracking urls, reports each step
 * to a UserTracker, skips duplicates, retries failed urls and, with offline mode, keeps its retry
 * queue and delivered hashes in storage. A loopback HttpServer records each request in hits and
 * answers 500 for paths in failing. The tracker flattens each event into a string in events, and
 * tests wait on those strings because sending runs on the manager's own executor. The manager is a
 * singleton object, so start clears its static state by reflection before each init, and drain has
 * earlier queued tasks finish before the checks.
 */
package com.zallevio.app.lib

import com.pririrex.monitor.AdMonitorManager
import com.pririrex.monitor.executor.ManagedExecutor
import com.pririrex.monitor.model.MonitorConfig
import com.pririrex.monitor.model.MonitorModel
import com.pririrex.monitor.model.MonitorUrl
import com.pririrex.monitor.tracker.UserTracker
import com.pririrex.monitor.util.Serializer
import com.pririrex.monitor.util.Storage
import com.pririrex.monitor.util.UrlHashing
import com.sun.net.httpserver.HttpServer
import com.zallevio.app.Waits
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The monitor against a local HTTP server that answers 500 for the paths in [failing] and 200 for the rest. */
@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    /**
     * Request path plus query without the leading slash, for example a?ts=1.
     */
    private val hits = CopyOnWriteArrayList<String>()
    private val failing = ConcurrentHashMap.newKeySet<String>()
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system pick a free port; url() reads it back from the server address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            hits += ex.requestURI.toString().removePrefix("/")
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(if (ex.requestURI.path in failing) 500 else 200, -1)
            ex.close()
        }
        start()
    }
    private val tracker = object : UserTracker {
        // Joins page, the pid argument, arg1, and arg2 only when arg3 is null, for example "feed
        // p1 invalid domain_not_right".
        override fun onEvent(page: String, eventId: Int, arg1: String, arg2: String?, arg3: String?, args: Map<String, String>) {
            events += listOfNotNull(page, args["pid"], arg1, arg2?.takeIf { arg3 == null }).joinToString(" ")
        }
    }

    private fun url(name: String) = "http://127.0.0.1:${server.address.port}/$name"
    /**
     * Names containing ':' and empty names pass through unchanged, so tests can send malformed
     * urls; every other name becomes a url on the local server.
     */
    private fun model(vararg names: String) = MonitorModel(names.map { if (it.contains(':') || it.isEmpty()) it else url(it) }, "feed", "p1")
    private fun show(vararg names: String) = AdMonitorManager.sendShowMonitor(model(*names))
    private fun click(vararg names: String) = AdMonitorManager.sendClickMonitor(model(*names))
    /**
     * Counts are totals since start, so await("success", 2) waits for the second success overall,
     * not two new ones.
     */
    private fun await(step: String, count: Int) = Waits.until { if (events.count { it.endsWith(" $step") } >= count) true else null }
    private fun field(name: String) = AdMonitorManager::class.java.getDeclaredField(name).apply { isAccessible = true }
    /**
     * Hashes the full local url, as the manager does, so values compare with the stored hash list.
     */
    private fun hash(name: String) = UrlHashing.handle.hash(url(name))
    /**
     * Reads the manager's storage entry under the tanx_monitor_ prefix.
     */
    private fun file(name: String) = Storage.handle.read("tanx_monitor_$name")

    /** The manager is an object that takes one init per JVM: forget its state, then init it again. */
    private fun start(enableOffline: Boolean = false) {
        // initialized is cleared last, right before init, so init runs again on the emptied
        // collections.
        listOf("successModels", "pendingModels").forEach { (field(it).get(null) as MutableMap<*, *>).clear() }
        listOf("successUrlHashes", "retryQueue").forEach { (field(it).get(null) as MutableCollection<*>).clear() }
        field("retryingModel").set(null, null)
        field("lastSyncSize").setInt(null, 0)
        field("initialized").setBoolean(null, false)
        AdMonitorManager.init(MonitorConfig(tracker).apply { this.enableOffline = enableOffline })
    }

    /** Waits for the tasks already queued on the manager's thread. */
    private fun drain() {
        // The io executor runs tasks in order, so the marker task counting down means everything
        // queued before it has finished.
        val done = CountDownLatch(1)
        (field("ioExecutor").get(null) as ManagedExecutor).execute { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    /**
     * Draining first lets queued sends finish before the server stops.
     */
    @After fun stop() {
        drain()
        server.stop(0)
    }

    @Test fun sendsEachUrlOfTheModelAndReportsEachStep() {
        start()
        // Waits until the main executor has run one task before anything is sent.
        val main = CountDownLatch(1)
        (field("mainExecutor").get(null) as ManagedExecutor).execute { main.countDown() }
        assertTrue(main.await(10, TimeUnit.SECONDS))
        // extraParams are added as a query to every url of the model, giving a?ts=1 and b?ts=1.
        AdMonitorManager.sendShowMonitor(model("a", "b").apply { extraParams = mapOf("ts" to "1") })
        click("c")
        AdMonitorManager.sendDownloadMonitor(model("d"))
        // One model with two urls gets one enqueue and a start and success per url. An empty model
        // reports only "error urls is empty", and the malformed model is enqueued and then reports
        // each url invalid without a request.
        show()
        show("", "ftp://host/x", "about:blank")
        await("domain_not_right", 2)
        // Only the four well-formed urls reach the server.
        assertEquals(listOf("a?ts=1", "b?ts=1", "c", "d"), hits)
        assertEquals(listOf("enqueue", "start", "success", "start", "success", "enqueue", "start", "success",
            "enqueue", "start", "success", "error urls is empty", "enqueue", "invalid url_is_empty_or_hash_error",
            "invalid domain_not_right", "invalid domain_not_right").map { "feed p1 $it" }, events)
    }

    /**
     * f fails and stays queued, so the click for the same url is reported as a duplicate and not
     * sent. Once a is delivered, a second show of a is a duplicate.
     */
    @Test fun skipsQueuedUrlsAndDeliveredExposures() {
        start()
        failing += "/f"
        show("f")
        await("failure", 1)
        click("f")
        await("duplicate", 1)
        failing.clear()
        show("a")
        // The second success is the queued f, retried after a's success now that nothing fails.
        await("success", 2)
        show("a")
        await("duplicate", 2)
        // Neither the click for a nor a show with valid = false is held back by the delivered
        // exposure, so the hits end "f a f a a".
        click("a")
        AdMonitorManager.sendShowMonitor(model("a").apply { valid = false })
        await("success", 4)
        assertEquals("f a f a a", hits.joinToString(" "))
    }

    /**
     * After each success one queued failure is retried, alternating f and g in queue order; each
     * fails and goes back. After three retries each, f after a1, a3 and a5 and g after a2, a4 and
     * a6, both are gone, so a7 and a8 are followed by nothing.
     */
    @Test fun retriesOneFailureAfterEachSuccessInOrderThreeTimesAtMost() {
        start()
        failing += listOf("/f", "/g")
        show("f")
        await("failure", 1)
        show("g")
        await("failure", 2)
        for (i in 1..8) {
            show("a$i")
            await("success", i)
        }
        drain()
        assertEquals("f g a1 f a2 g a3 f a4 g a5 f a6 g a7 a8", hits.joinToString(" "))
    }

    /**
     * Four failures leave the stored queue empty; the fifth writes all five failed urls in failure
     * order.
     */
    @Test fun writesTheQueueEveryFiveFailures() {
        start(enableOffline = true)
        failing += (1..5).map { "/f$it" }
        for (i in 1..4) {
            show("f$i")
            await("failure", i)
        }
        drain()
        assertEquals("", file("retry_cache"))
        show("f5")
        await("failure", 5)
        drain()
        assertEquals((1..5).map { url("f$it") }, Serializer.decodeModels(file("retry_cache"))!!.map { it.originUrl })
    }

    /**
     * 101 deliveries keep only the 100 newest hashes, e1 to e100, so e0 is no longer a duplicate
     * and is sent again.
     */
    @Test fun keepsTheLast100DeliveredExposures() {
        start(enableOffline = true)
        show(*Array(101) { "e$it" })
        await("success", 101)
        drain()
        val hashes = Serializer.decodeHashes(file("success_url_hash"))
        assertEquals(100, hashes.size)
        assertFalse(hash("e0") in hashes)
        assertEquals(hash("e100"), hashes.last())
        // A url that dropped out of the last 100 is delivered again.
        show("e0")
        await("success", 102)
        assertEquals("e0", hits.last())
    }

    @Test fun readsTheFilesBackAtInitAndDropsRetriesADayOld() {
        val now = System.currentTimeMillis()
        // old is 25 * 3600000 ms, 25 hours, in the past; new is current. Both are stored as queued
        // retries, and seen as delivered.
        val queued = listOf("old" to now - 25 * 3600_000L, "new" to now).map { (name, time) ->
            MonitorUrl(url(name)).apply { token = hash(name); retryIndex = 3; timestamp = time }
        }
        Storage.handle.write("tanx_monitor_retry_cache", Serializer.encodeModels(queued))
        Storage.handle.write("tanx_monitor_success_url_hash", Serializer.encodeHashes(listOf(hash("seen"))))
        start(enableOffline = true)
        show("seen")
        // The stored hash makes seen a duplicate at once after init.
        await("duplicate", 1)
        show("a")
        await("success", 1)
        show("b")
        await("success", 3)
        drain()
        // old is never requested, and new is sent after b's success; the stored queue is then
        // written as an empty list.
        assertEquals("a b new", hits.joinToString(" "))
        assertEquals("[]", file("retry_cache"))
    }
}

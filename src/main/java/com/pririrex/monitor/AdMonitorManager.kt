/*
 * Turns expose, click and interact events into one MonitorUrl per url and sends each one on
 * ioExecutor, with deduplication and a retry queue that can be persisted. Control runs from the
 * send methods through processModelAsync and enqueueUrls into asyncSend. asyncSend hashes and
 * checks the url, marks it pending while the request runs, and then either records success and
 * starts the next retry or queues the url for retry. The maps, set and queue hold shared state
 * that these io tasks change. init must run before any send, because config is lateinit and is
 * read while caching, syncing and retrying.
 */
package com.pririrex.monitor

import com.pririrex.monitor.executor.ExecutorFactory
import com.pririrex.monitor.executor.ManagedExecutor
import com.pririrex.monitor.executor.ThreadPoolType
import com.pririrex.monitor.model.MonitorConfig
import com.pririrex.monitor.model.MonitorEventType
import com.pririrex.monitor.model.MonitorModel
import com.pririrex.monitor.model.MonitorUrl
import com.pririrex.monitor.util.DomainParser
import com.pririrex.monitor.util.MonitorLogger
import com.pririrex.monitor.util.MonitorTracker
import com.pririrex.monitor.util.Observer
import com.pririrex.monitor.util.ObserverRegistry
import com.pririrex.monitor.util.Serializer
import com.pririrex.monitor.util.Storage
import com.pririrex.monitor.util.UrlHashing

object AdMonitorManager {
    // Capped at 100 like successUrlHashes, dropping the oldest.
    private val successModels = object : LinkedHashMap<String, MonitorUrl>() {
        // Called after every put, so adding a 101st key evicts the earliest inserted one; putting
        // a key that already exists does not change its position.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MonitorUrl>?) = size > 100
    }
    /**
     * Hashes of delivered exposure urls that are persisted and reloaded. mutableSetOf keeps
     * insertion order, so first() is the oldest.
     */
    private val successUrlHashes = mutableSetOf<String>()
    /**
     * Holds a url hash only while its request is running, which lets isDuplicate and doRetry see
     * work that is in flight.
     */
    private val pendingModels = mutableMapOf<String, MonitorUrl>()
    /**
     * Failed urls wait here in FIFO order; doRetry takes them from the front.
     */
    private val retryQueue: ArrayDeque<MonitorUrl> = ArrayDeque()
    private var ioExecutor: ManagedExecutor = ExecutorFactory().create()
    private var mainExecutor: ManagedExecutor = ExecutorFactory().create()
    /**
     * The last url handed to retry, which keeps at most one retry in flight at a time.
     */
    private var retryingModel: MonitorUrl? = null
    /**
     * Queue size at the last threshold-triggered sync, used by cacheFailed to pace writes.
     */
    private var lastSyncSize: Int = 0
    lateinit var config: MonitorConfig
        private set
    private var initialized = false

    fun init(config: MonitorConfig) {
        // Later calls are ignored, so the first config stays in use.
        if (initialized) return

        // Containers are set up before loadCache, which may submit readFromFile to ioExecutor.
        ioExecutor.createContainer("AdMonitorManager", ThreadPoolType.single, 2)
        mainExecutor.createContainer("AdMonitorManagerMain", ThreadPoolType.cached, 1)

        this.config = config

        // Must follow the config assignment, because loadCache reads config.enableOffline.
        loadCache()

        val registry = ObserverRegistry.instance
        registry.register(LifecycleObserver())

        initialized = true
    }

    private class LifecycleObserver : Observer

    fun sendShowMonitor(model: MonitorModel) {
        // The caller's model is changed in place, and enqueueUrls copies its type onto every
        // MonitorUrl.
        model.type = MonitorEventType.expose
        processModelAsync(model)
    }

    fun sendClickMonitor(model: MonitorModel) {
        model.type = MonitorEventType.click
        processModelAsync(model)
    }

    fun sendDownloadMonitor(model: MonitorModel) {
        model.type = MonitorEventType.interact
        processModelAsync(model)
    }

    private fun loadCache() {
        if (!config.enableOffline) {
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "readFromFile",
                "enableOffline is false"
            )
            return
        }
        ioExecutor.execute { readFromFile() }
    }

    private fun processModelAsync(model: MonitorModel) {
        // The catch only covers a failure to submit the task; exceptions thrown inside the task
        // are not handled here.
        try {
            ioExecutor.execute {
                enqueueUrls(model)
            }
        } catch (e: Exception) {
            MonitorTracker.instance.trackError(model, e.stackTraceToString())
        }
    }

    private fun enqueueUrls(model: MonitorModel) {
        if (model.urls.isEmpty()) {
            MonitorTracker.instance.trackError(model, "urls is empty")
            return
        }

        MonitorTracker.instance.trackEnqueue(model)

        // Urls are sent one after another inside this single io task, because asyncSend is called
        // directly and blocks on each request.
        for (url in model.urls) {
            val monitor = MonitorUrl(url)
            monitor.nameSpace = model.nameSpace
            monitor.pid = model.pid
            monitor.extraParams = model.extraParams
            monitor.params = model.params
            monitor.valid = model.valid
            monitor.type = model.type
            monitor.extra = model.extra
            monitor.state = model.state
            monitor.parent = model

            asyncSend(monitor)
        }
    }

    private fun asyncSend(model: MonitorUrl) {
        val urlHashing = UrlHashing.handle
        val urlHash = urlHashing.hash(model.originUrl)
        if (model.originUrl.isEmpty() || urlHash.isEmpty()) {
            MonitorTracker.instance.trackInvalid(model, "url_is_empty_or_hash_error")
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "asyncSend",
                "url is empty or hash error, url: ${model.originUrl}, hash: $urlHash"
            )
            return
        }

        // The token is the hash, and the retry queue and doRetry look urls up by it.
        model.token = urlHash

        val domainGetter = DomainParser.handle
        val domain = domainGetter.domainOf(model.originUrl)

        if (domain.isEmpty()) {
            MonitorTracker.instance.trackInvalid(model, "domain_not_right")
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "asyncSend",
                "domain not right, url: ${model.originUrl}"
            )
            return
        }

        // This runs before the pendingModels insert, so a second send of a url that is still in
        // flight counts as a duplicate.
        if (isDuplicate(urlHash, model)) {
            MonitorTracker.instance.trackDuplicate(model)
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "asyncSend",
                "url duplicated, url: ${model.token}"
            )
            return
        }
        pendingModels[urlHash] = model

        // Deduplication uses the hash of originUrl alone, while the request goes to this url, which
        // also folds in extraParams.
        val requestUrl = domainGetter.requestUrlOf(model.originUrl, model.extraParams)
        model.requestUrl = requestUrl

        MonitorTracker.instance.trackStart(model, domain, urlHash)

        // This call blocks, and the pending entry is removed as soon as it returns, whatever the
        // outcome.
        val httpResponse = urlHashing.send(requestUrl)
        pendingModels.remove(urlHash)

        // Only code 200 counts as success; any other code goes to the failure path.
        if (httpResponse.code == 200) { // success
            successModels[urlHash] = model
            recordSuccess(urlHash, model)
            retryQueue.remove(model) // remove from retry list

            // A sync after a success writes the updated success hashes and queue when offline
            // storage is on.
            if (config.retryCount >= 0) {
                scheduleSync()
            }
            // Retries only advance after a success. A failed send queues itself but does not pull
            // the next retry.
            this.doRetry()

            MonitorTracker.instance.trackSuccess(model, domain, urlHash)
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "asyncSend",
                "success, url: ${model.token}, isRetry: ${model.isRetry}"
            )
        } else { // fail
            // Error fields are set after queueing, but the queued object is the same one, so it
            // still carries them.
            cacheFailed(urlHash, model)
            model.errorCode = httpResponse.code
            model.errorMsg = httpResponse.message
            MonitorTracker.instance.trackFailure(model, domain, urlHash)
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "asyncSend",
                "fail, url: ${model.token}, isRetry: ${model.isRetry}"

            )
        }
    }

    private fun cacheFailed(urlHash: String, monitorUrl: MonitorUrl) {
        if (!config.enabled) return
        // A hash that is already queued is not added again.
        if (isInRetryQueue(urlHash)) return

        // A failed retry keeps its remaining retries and the time of its first failure.
        if (!monitorUrl.isRetry) {
            // The first failure grants retryCount retries; for example, 3 allows three more sends.
            // That failure's time also starts the 24-hour window.
            monitorUrl.retryIndex = config.retryCount
            monitorUrl.timestamp = System.currentTimeMillis()
        }
        retryQueue.addLast(monitorUrl)

        // Writes happen once five entries have been added since the last mark. From lastSyncSize
        // 0, the fifth add syncs and sets the mark to 5, and the next write comes at size 10.
        if (retryQueue.size - lastSyncSize >= 5) {
            lastSyncSize = retryQueue.size
            scheduleSync()
        }
    }

    private fun doRetry() {
        if (!config.enabled) return
        if (retryQueue.isEmpty()) return

        // Waits while the previous retry is still pending, so retries never overlap.
        if (retryingModel != null && pendingModels.containsKey(retryingModel!!.token)) return

        // The element leaves the queue before the checks, so an expired or exhausted url is
        // dropped here.
        val element = retryQueue.removeFirst()

        // An entry is retried only within 24 hours of its first failure and while it still has
        // retries left.
        if (isRetryValid(element) && element.retryIndex > 0) {
            retryingModel = element

            // -1 index for current retry call
            element.retryIndex -= 1
            element.isRetry = true

            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "doRetryTask",
                "retryTimes: ${element.retryIndex}, url: ${element.token}"
            )
            // The retry is submitted as its own io task instead of being called inline.
            ioExecutor.execute { asyncSend(element) }

        } else {
            // not retryable, but need to persist
            scheduleSync()
        }
    }

    private fun scheduleSync() {
        // With offline storage off, the retry queue and success hashes live only in memory.
        if (!config.enableOffline) {
            MonitorLogger.instance.log(
                "TanxMonitorManager",
                "syncToFile",
                "enableOffline is false"
            )
            return
        }

        ioExecutor.execute { syncToFile() }
    }

    private fun syncToFile() {
        // Copies the queue first, so encoding works on a snapshot.
        val models = retryQueue.map { it }
        val json = Serializer.encodeModels(models)
        val hashes = Serializer.encodeHashes(successUrlHashes)

        MonitorLogger.instance.log("TanxMonitorManager", "syncToFile", "try to write to file")
        val fileAgent = Storage.handle
        // Both stores are fully rewritten on every sync.
        fileAgent.write("tanx_monitor_retry_cache", json)
        fileAgent.write("tanx_monitor_success_url_hash", hashes)
    }

    private fun readFromFile() {
        val fileAgent = Storage.handle
        val json = fileAgent.read("tanx_monitor_retry_cache")
        // An empty read means nothing was stored. If decoding fails, the file is deleted so the
        // bad data is not read again on the next start.
        if (json.isNotEmpty()) {
            val models = Serializer.decodeModels(json)
            if (models == null) {
                MonitorLogger.instance.log(
                    "TanxMonitorManager",
                    "readFromFile",
                    "decodeMonitorModels return null, clear file."
                )
                fileAgent.remove("tanx_monitor_retry_cache")
            } else {
                for (m in models) {
                    // Loaded entries go behind any urls already queued since startup.
                    retryQueue.addLast(m)
                }
            }
        }

        val hashesJson = Storage.handle.read("tanx_monitor_success_url_hash")
        if (hashesJson.isNotEmpty()) {
            val hashes = Serializer.decodeHashes(hashesJson)
            successUrlHashes.addAll(hashes)
        }
    }

    // Only exposure events are checked against already delivered urls
    private fun isDuplicate(urlHash: String, model: MonitorModel): Boolean {
        // Models that are not valid are never treated as duplicates. For the rest, the queue and
        // pending checks apply to every event type.
        if (!model.valid) return false
        if (isInRetryQueue(urlHash)) return true
        if (pendingModels.containsKey(urlHash)) return true
        if (MonitorEventType.expose != model.type) return false

        return successModels.containsKey(urlHash) || successUrlHashes.contains(urlHash)
    }

    private fun isInRetryQueue(urlHash: String): Boolean {
        return retryQueue.any { it.token == urlHash }
    }

    private fun isRetryValid(model: MonitorUrl): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        val delta = currentTimestamp - model.timestamp
        // 86400000 ms is 24 hours.
        return delta < 86400000L
    }

    private fun recordSuccess(urlHash: String, model: MonitorUrl) {
        // Only exposure hashes are kept, which matches the check in isDuplicate.
        if (MonitorEventType.expose != model.type) return

        // When the set is full, the oldest hash is evicted before the new one is added, which
        // keeps it near 100 entries.
        if (successUrlHashes.size >= 100) {
            successUrlHashes.remove(successUrlHashes.first())
        }
        successUrlHashes.add(urlHash)
    }
}

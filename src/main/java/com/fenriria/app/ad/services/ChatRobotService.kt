package com.fenriria.app.ad.services

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.dj.xny.common.IValueCallback
import com.fenriria.app.ad.bean.BaseChatMessage
import com.fenriria.app.ad.bean.ChatAdMessage
import com.fenriria.app.ad.bean.ChatTextMessage
import com.fenriria.app.ad.bean.RedPacketChatMessage
import com.fenriria.app.http.response.ApplicationChatRobotConfigResponse
import com.tencent.bugly.crashreport.CrashReport
import java.util.Collections

/**
 * Three worker threads send one kind of message each to the static callback at their own interval
 * while running is true.
 */
class ChatRobotService : Service() {
    private var running = false
    private var config: ApplicationChatRobotConfigResponse? = null

    private val textThread = object : Thread() {
        override fun run() {
            while (running) {
                config?.also {
                    val robots = it.robots
                    // Shuffles in place and then takes index 0 to pick a random robot and text.
                    // The config's lists are reordered, and an empty list throws at [0], which
                    // ends this thread. The red-packet thread shuffles the same list, so each
                    // shuffle holds the list's lock.
                    synchronized(robots) { Collections.shuffle(robots) }
                    val texts = it.config.texts
                    Collections.shuffle(texts)

                    callback?.also { callback ->
                        ChatTextMessage().apply {
                            sender = it.robots[0].nickName
                            avatar = it.robots[0].avatar
                            text = it.config.texts[0]
                            callback.onResult(this)
                        }
                    }

                    // Interval values are in seconds. For example, a speakSpeed of 3 sleeps 3000
                    // ms.
                    sleep(it.config.speakSpeed * 1000L)
                }
            }
        }
    }

    private val adThread = object : Thread() {
        override fun run() {
            while (running) {
                config?.also {
                    callback?.also { callback ->
                        ChatAdMessage().apply {
                            // Not shuffled here, so this uses whichever robot the other threads'
                            // last shuffle left first.
                            sender = it.robots[0].nickName
                            avatar = it.robots[0].avatar

                            callback.onResult(this)
                        }
                    }

                    sleep(it.config.feedAdInterval * 1000L)
                }
            }
        }
    }

    private val redPacketThread = object : Thread() {
        override fun run() {
            while (running) {
                config?.also {
                    val robots = it.robots
                    synchronized(robots) { Collections.shuffle(robots) }

                    // With no callback the message is skipped, but the sleep still runs.
                    callback?.also { callback ->
                        RedPacketChatMessage().apply {
                            sender = it.robots[0].nickName
                            avatar = it.robots[0].avatar

                            callback.onResult(this)
                        }
                    }

                    sleep(it.config.redPacketInterval * 1000L)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each loop exits after its current sleep finishes.
        running = false
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // API 33+ uses the typed overload. Older versions use a safe cast, so a wrong type
            // yields a null config. A sticky restart passes no intent, and no config either.
            config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    dataExtraKey,
                    ApplicationChatRobotConfigResponse::class.java
                )
            } else {
                intent?.getSerializableExtra(dataExtraKey) as? ApplicationChatRobotConfigResponse
            }

            // Without a config the loops would spin without sleeping, so they end at once.
            running = config != null

            textThread.start()
            redPacketThread.start()
            adThread.start()
        } catch (e: Exception) {
            // A second start command calls start() on threads already started, which throws
            // IllegalThreadStateException and is reported here.
            CrashReport.postCatchedException(e)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        var callback: IValueCallback<BaseChatMessage>? = null

        /**
         * The fragment uses this same key to attach the config.
         */
        const val dataExtraKey = "data"
    }
}

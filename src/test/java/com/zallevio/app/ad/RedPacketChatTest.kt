/*
 * Tests the red-packet chat tab through the AdApp fixture. chat() selects tab 3 of MainActivity
 * and returns its only RedPacketsChatFragment. openDialog puts an amount on the demo user's server
 * record, starts the app, opens the RedPacketDialog from the chat button and waits until the
 * amount has loaded. The tests follow robot messages from ChatRobotService, the logged-out
 * redirect to login, and the dialog's two claim paths, whose ad views are counted on the server
 * through reports().
 */
package com.zallevio.app.ad

import android.app.Service
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.IValueCallback
import com.fenriria.app.ad.R
import com.fenriria.app.ad.bean.BaseChatMessage
import com.fenriria.app.ad.bean.ChatTextMessage
import com.fenriria.app.ad.dialog.RedPacketDialog
import com.fenriria.app.ad.fragment.RedPacketsChatFragment
import com.fenriria.app.ad.services.ChatRobotService
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.activity.MainActivity
import backend.BackendServer.DEMO_PHONE
import com.zallevio.app.Waits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration

class RedPacketChatTest : AdApp() {
    private fun chat(main: MainActivity): RedPacketsChatFragment {
        main.navigationController.setSelect(3, true)
        // Idling lets the tab's fragment attach; single() throws unless there is exactly one.
        Waits.idle()
        return main.supportFragmentManager.fragments.filterIsInstance<RedPacketsChatFragment>().single()
    }

    private fun openDialog(redPacket: Int): Pair<MainActivity, View> {
        server.setRedPacket(DEMO_PHONE, BigDecimal(redPacket))
        val main = start()
        chat(main).binding.btnRedPackets.performClick()
        Waits.idle()
        val view = (main.supportFragmentManager.findFragmentByTag("AdRewardDialog") as RedPacketDialog).requireView()
        // The amount reads "0" until the server's value arrives.
        Waits.until { view.findViewById<TextView>(R.id.red_packet_amount).text.toString().takeIf { it != "0" } }
        return main to view
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Waits until the server has counted this many watched ads (the dialog's splash comes first). */
    private fun reports(n: Int) = Waits.until { (wallet().contribution.total.toInt() == n).takeIf { it } }

    @Test fun robotMessagesShowInTheOrderTheServiceSendsThem() {
        val main = start()
        val chat = chat(main)
        // Robolectric only records started services, so the test takes the intent the fragment
        // started and builds the service with it below.
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        val sent = mutableListOf<BaseChatMessage>()
        // The service's three threads call back at once: note each message as the fragment takes it.
        ChatRobotService.callback = IValueCallback { synchronized(sent) { sent += it; chat.onResult(it) } }
        var inserted = 0
        // Counts insert notifications. The count is compared at the end with the adapter's size,
        // so every row must have come through an insert.
        chat.chatMessageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        val service = Robolectric.buildService(ChatRobotService::class.java, intent).create().startCommand(0, 1)
        try {
            // The takeIf gives null until three messages are recorded and the adapter holds three
            // items.
            Waits.until { synchronized(sent) { (sent.size >= 3 && chat.chatMessageAdapter.itemCount >= 3).takeIf { it } } }
            // Extra idles let the list lay out and bind rows, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            repeat(5) { Waits.idle() }
            val first = synchronized(sent) { sent.take(3) }
            // Three messages mapping to the set {0, 1, 2} means each type came exactly once.
            assertEquals(setOf(0, 1, 2), first.map { it.messageType }.toSet())
            assertTrue(first.all { it.sender in setOf("小红", "阿明", "财神爷") })
            for ((i, m) in first.withIndex()) {
                val row = chat.binding.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView
                assertEquals(m.sender, text(row, R.id.tx_nick_name))
                if (m is ChatTextMessage) assertEquals(m.text, text(row, R.id.text_message_content))
                if (m.messageType == BaseChatMessage.TYPE_AD) Waits.until { row.findViewById<ViewGroup>(R.id.ad_content).getChildAt(0) }
                // Clicking the red-packet row opens the AdRewardDialog, and the as-cast below
                // throws if it did not appear.
                if (m.messageType == BaseChatMessage.TYPE_RED_PACKET) row.performClick()
            }
            Waits.idle()
            main.supportFragmentManager.findFragmentByTag("AdRewardDialog") as RedPacketDialog
            assertEquals(chat.chatMessageAdapter.itemCount, inserted)
        } finally {
            // Destroyed in finally, so the service ends even when an assertion fails.
            service.destroy()
        }
        // The system restarts the sticky service without an intent.
        assertEquals(Service.START_STICKY, Robolectric.buildService(ChatRobotService::class.java).create().get().onStartCommand(null, 0, 1))
    }

    @Test fun loggedOutRedPacketButtonOpensLogin() {
        val main = start(login = false)
        chat(main).binding.btnRedPackets.performClick()
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertNull(main.supportFragmentManager.findFragmentByTag("AdRewardDialog"))
    }

    /**
     * With an amount of 100, btn_2 is shown. At 4000 ms the countdown reads 1 and close is hidden;
     * by 5100 ms the countdown is gone and close is shown. btn_1 plays an ad, after which the
     * amount changes and a second ad view is counted. btn_2 then claims and closes the dialog.
     */
    @Test fun dialogCountsDownPlaysAnInterstitialBelow50000ThenClaims() {
        val (main, v) = openDialog(100)
        assertEquals("100", text(v, R.id.red_packet_amount))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.btn_2).visibility)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(4000))
        assertEquals("1", text(v, R.id.tx_time))
        assertEquals(View.GONE, v.findViewById<View>(R.id.btn_close).visibility)
        looper.idleFor(Duration.ofMillis(1100))
        assertEquals(View.GONE, v.findViewById<View>(R.id.tx_time).visibility)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.btn_close).visibility)
        reports(1)
        v.findViewById<View>(R.id.btn_1).performClick()
        Waits.until { text(v, R.id.red_packet_amount).takeIf { it != "100" } }
        reports(2)
        v.findViewById<View>(R.id.btn_2).performClick()
        assertEquals("领取成功", Waits.until { ShadowToast.getTextOfLatestToast() })
        assertNull(main.supportFragmentManager.findFragmentByTag("AdRewardDialog"))
        assertEquals(BigDecimal("0.04"), cash())
    }

    /**
     * At 50000, btn_1 shows the claim label and btn_2 is invisible. A single click claims after
     * only the dialog's opening ad.
     */
    @Test fun from50000TheFirstButtonClaims() {
        val (main, v) = openDialog(50000)
        assertEquals("立即领取", text(v, R.id.btn_1))
        assertEquals(View.INVISIBLE, v.findViewById<View>(R.id.btn_2).visibility)
        reports(1)
        v.findViewById<View>(R.id.btn_1).performClick()
        assertEquals("领取成功", Waits.until { ShadowToast.getTextOfLatestToast() })
        Waits.idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("AdRewardDialog"))
        assertEquals(BigDecimal("5.01"), cash())
    }
}

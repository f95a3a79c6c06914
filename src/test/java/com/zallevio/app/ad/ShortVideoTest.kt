/*
 * Checks the short-video page's reward path. With shortVideoParams set, opening the page must
 * create the KS appliance. A finished progress shows the red-packet button, whose result dialog
 * shows 0.05. Receiving it plays the gold sound, shows the gold animation, and adds 0.05 both to
 * the local wallet and on the server.
 */
package com.zallevio.app.ad

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.ad.KSApplication
import com.fenriria.app.ad.R
import com.fenriria.app.ad.fragment.ShortVideoFragment
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.router.bean.AdNetworkType
import com.zallevio.app.Waits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.math.BigDecimal

class ShortVideoTest : AdApp() {
    @Test fun finishedProgressShowsTheRedPacketWhoseAdRewardGoesToTheWallet() {
        server.appInfo()["shortVideoParams"] = mapOf("networkType" to "3", "appId" to "video-ks")
        val main = start()
        // The device decodes the sound effect; Robolectric needs to be told it has one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${main.packageName}/${R.raw.gold_sound_effect}"),
            ShadowMediaPlayer.MediaInfo(500, 0))
        val before = ApplicationViewModel.getWalletLiveData().value!!.cash.total
        // The fragment comes from ARouter by its route and is added over the activity content with
        // commitNow, so its view exists at once.
        val video = ARouter.getInstance().build("/moduleAd/shortVideo").navigation() as ShortVideoFragment
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, video).commitNow()
        Waits.idle()
        // wait = false checks right away, so the appliance must already exist once the page has
        // started.
        assertTrue("started with the page", appliance(main, AdNetworkType.KS, "video-ks", wait = false) is KSApplication)
        video.showRedPacketsButton()
        video.startProgress(100, 1000)
        // Many idles let the progress run to its end before the red-packet view is checked.
        repeat(80) { Waits.idle() }
        val v = video.requireView()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.red_packets_animation_view).visibility)
        v.findViewById<View>(R.id.btn_red_packets).performClick()
        val dialog = Waits.until { video.childFragmentManager.findFragmentByTag("AdRewardResultDialog") }.requireView()
        assertEquals("0.05", dialog.findViewById<TextView>(R.id.tx_amount).text.toString())
        dialog.findViewById<View>(R.id.btn_receive).performClick()
        Waits.idle()
        assertTrue(video.goldSoundPlayer.isPlaying)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.glod_anim).visibility)
        assertEquals(before.add(BigDecimal("0.05")), ApplicationViewModel.getWalletLiveData().value!!.cash.total)
        assertEquals(BigDecimal("0.05"), cash())
    }
}

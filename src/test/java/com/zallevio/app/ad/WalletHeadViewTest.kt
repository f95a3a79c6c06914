/*
 * Checks the wallet head view. setAmounts counts both figures up over several frames. The withdraw
 * button plays an interstitial before opening the withdraw page, and opens the page directly when
 * the server is down.
 */
package com.zallevio.app.ad

import android.view.View
import android.widget.TextView
import com.fenriria.app.core.R
import com.fenriria.app.core.views.UserWalletHeadView
import com.fenriria.kaixin.app.main.activity.WalletWithdrawActivity
import com.zallevio.app.Waits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

class WalletHeadViewTest : AdApp() {
    @Test fun amountsCountUpAndWithdrawPlaysAnInterstitialFirst() {
        val main = start()
        val head = UserWalletHeadView(main).also { it.fragmentManager = main.supportFragmentManager; main.setContentView(it) }
        val cash = head.findViewById<TextView>(R.id.tx_hb_amount)
        val points = head.findViewById<TextView>(R.id.tx_jf_amount)
        head.setAmounts(BigDecimal("5.678"), BigDecimal("200"))
        repeat(10) { Waits.idle() }
        val mid = cash.text.toString().toDouble()
        // After ten idles the count-up is part way, above 0 and below the final 5.67.
        assertTrue(mid > 0 && mid < 5.67)
        repeat(60) { Waits.idle() }
        // 5.678 settles at 5.67, so the amount is cut to two decimals rather than rounded.
        assertEquals(5.67, cash.text.toString().toDouble(), 0.001)
        assertEquals(200.0, points.text.toString().toDouble(), 0.001)
        head.setAmounts(BigDecimal("1.5"), BigDecimal.ZERO)
        // The second call is read with no idling, so these values show at once.
        assertEquals("1.50", cash.text.toString())
        assertEquals("0.00", points.text.toString())
        head.findViewById<View>(R.id.btn_withdraw).performClick()
        val intent = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(WalletWithdrawActivity::class.java.name, intent.component!!.className)
        // A contribution total of 1 shows the interstitial was counted.
        assertEquals(BigDecimal.ONE, Waits.until { wallet().contribution.total.takeIf { it.signum() > 0 } })
        // With the server stopped, the click must still reach the withdraw page.
        server.stop()
        head.findViewById<View>(R.id.btn_withdraw).performClick()
        val direct = Waits.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(WalletWithdrawActivity::class.java.name, direct.component!!.className)
    }
}

/*
 * Robolectric tests of the main screen's extra behaviour: the app update dialog, the goods dialog
 * opened from a shop link in the clipboard, and the bottom banner refresh. Each test seeds the
 * fake backend `server`, inherited from AppTest, before main() runs the launcher and then
 * MainActivity from the intent the launcher started, so the screen loads the seeded answers.
 * Dialogs are found by fragment tag and waited for with Waits.until, because server answers arrive
 * later. Pausing and resuming the controller makes the activity read the clipboard and ask for the
 * version again, which is how the tests trigger a second round.
 */
package com.zallevio.app.h5

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.zallevio.app.AppTest
import com.zallevio.app.LauncherActivity
import com.zallevio.app.Waits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class MainExtrasTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    /**
     * A bracketed shop name followed by the item url; clipboardShopLinkOpensGoods shows that this
     * text opens the goods dialog and that the buy button opens the bare url.
     */
    private val jdLink = "【京东】https://item.jd.com/100012043978.html"

    /**
     * Polls until Robolectric has recorded a started activity; nextStartedActivity removes the
     * intent it returns, so each call yields the next one.
     */
    private fun started(): Intent = Waits.until { shadowOf(app).nextStartedActivity }

    /**
     * loadToken and then logout leave the app logged out before the launcher runs. Robolectric
     * does not start activities by itself, so the intent the launcher started is used to build
     * MainActivity.
     */
    private fun main(): ActivityController<MainActivity> {
        ApplicationViewModel.loadToken()
        ApplicationViewModel.logout()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        return Robolectric.buildActivity(MainActivity::class.java, started()).setup()
    }

    /**
     * The dialog fragment's view is null until the dialog has been created, so this keeps polling
     * until the view exists.
     */
    private fun MainActivity.dialog(tag: String): View = Waits.until { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view }

    /**
     * True while any fragment with the tag is registered, whether or not its view has been created
     * yet.
     */
    private fun MainActivity.hasDialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) != null

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun copy(text: String) = clipboard.setPrimaryClip(ClipData.newPlainText("", text))

    /** The shop dialog comes from a request sent 500 ms after the version request: once it shows, the version answer is in. */
    private fun MainActivity.shopDialog(): View = dialog("ShopShareDialog").also { close("ShopShareDialog") }

    /**
     * Dismissing allows state loss, so it does not throw after the state was saved; the idle lets
     * the fragment removal run before the caller checks hasDialog.
     */
    private fun MainActivity.close(tag: String) {
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dismissAllowingStateLoss()
        Waits.idle()
    }

    /**
     * Version 2 is not forced, so the dialog shows the version with a V prefix and the notes, and
     * the update button starts the download and closes the dialog.
     */
    @Test fun newerVersionIsOfferedOnce() {
        server.publishVersion(2, "2", "修复已知问题", false)
        val controller = main()
        val main = controller.get()
        val update = main.dialog("AppUpdateDialog")
        assertEquals("V2", update.text(R.id.tx_app_version))
        assertEquals("修复已知问题", update.text(R.id.tx_content))
        update.findViewById<View>(R.id.btn_update).performClick()
        val download = started()
        assertEquals(Intent.ACTION_VIEW, download.action)
        // The download url is the server url plus download/app-<version>.apk, here app-2.apk.
        assertEquals(server.url() + "download/app-2.apk", download.dataString)
        Waits.idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("AppUpdateDialog"))

        // Once the shop dialog shows, the second version answer is in, so the missing update
        // dialog shows that version 2 is not offered again.
        copy(jdLink)
        controller.pause().resume()
        main.shopDialog()
        assertFalse(main.hasDialog("AppUpdateDialog"))
    }

    /**
     * With the forced flag the cancel button is gone, and starting the download leaves the dialog
     * registered.
     */
    @Test fun forcedUpdateCannotBeClosed() {
        server.publishVersion(3, "3", "必须更新", true)
        val main = main().get()
        val update = main.dialog("AppUpdateDialog")
        assertEquals(View.GONE, update.findViewById<View>(R.id.btn_cancel_update).visibility)
        update.findViewById<View>(R.id.btn_update).performClick()
        assertEquals(Intent.ACTION_VIEW, started().action)
        Waits.idle()
        assertTrue(main.hasDialog("AppUpdateDialog"))
    }

    /**
     * Without a published version no update dialog appears; once version 2 is cancelled, later
     * resumes do not offer it again.
     */
    @Test fun cancelledOrSameVersionIsNotOffered() {
        copy(jdLink)
        val controller = main()
        val main = controller.get()
        main.shopDialog()
        assertFalse(main.hasDialog("AppUpdateDialog"))

        // Publishing after start and then resuming makes the next version request see version 2.
        server.publishVersion(2, "2", "修复已知问题", false)
        controller.pause().resume()
        main.dialog("AppUpdateDialog").findViewById<View>(R.id.btn_cancel_update).performClick()
        Waits.idle()
        copy(jdLink)
        controller.pause().resume()
        main.shopDialog()
        assertFalse(main.hasDialog("AppUpdateDialog"))
    }

    @Test fun clipboardShopLinkOpensGoods() {
        copy(jdLink)
        val main = main().get()
        val goods = main.dialog("ShopShareDialog")
        // The goods name and price come from the fake server's answer for this item url.
        assertEquals("京东 保温杯 500ml", goods.text(R.id.tx_goods_name))
        assertEquals("¥59.9", goods.text(R.id.tx_price))
        // Reading the link replaces the clipboard with empty text, so the same link does not open
        // the dialog again on the next resume.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text)
        goods.findViewById<View>(R.id.btn_buy).performClick()
        assertEquals("https://item.jd.com/100012043978.html", started().dataString)
    }

    /**
     * A second shop's link format also opens the dialog, while text that does not begin with a
     * bracketed shop name opens nothing.
     */
    @Test fun taobaoLinkAndOtherText() {
        copy("【淘宝】https://m.tb.cn/h.5Z1mQ2x 纯棉T恤")
        val controller = main()
        val main = controller.get()
        assertEquals("淘宝 纯棉T恤", main.dialog("ShopShareDialog").text(R.id.tx_goods_name))
        main.close("ShopShareDialog")

        copy("看看这个 https://item.jd.com/100012043978.html")
        controller.pause().resume()
        // The clipboard being emptied shows that the text was read; the ten idles then give any
        // dialog time to appear before the check.
        Waits.until { clipboard.primaryClip!!.getItemAt(0).text.takeIf { it.isEmpty() } }
        repeat(10) { Waits.idle() }
        assertFalse(main.hasDialog("ShopShareDialog"))
    }

    @Test fun bottomBannerIsRequestedAgainAfterItsInterval() {
        // The interval is set in the app info's positionConfig before launch; the map value is
        // typed Any, so it needs an unchecked cast to write into it.
        server.appInfo()["positionConfig"].let { @Suppress("UNCHECKED_CAST") (it as MutableMap<String, Any>)["navigationBottomBannerInterval"] = 5 }
        val main = main().get()
        val bar = main.findViewById<FrameLayout>(R.id.ad_layout)
        val first = Waits.until { bar.getChildAt(0) }
        assertEquals(View.VISIBLE, bar.visibility)
        // Advancing the main looper by the 5 second interval makes the screen request a banner
        // again, and the wait ends when a different child view has replaced the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNotSame(first, Waits.until { bar.getChildAt(0)?.takeIf { it !== first } })
    }
}

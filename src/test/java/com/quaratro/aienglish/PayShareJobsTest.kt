/*
 * Robolectric tests drive the app's pay, VIP popup, share, task-finished, error, history, push and
 * prefetch screens against a local server, with a new logged-in user for each test. PayShareHost
 * logs that user in and finds shown text views. Each test builds an activity, clicks its views,
 * and runs the main looper so posted work happens. It then polls with AppHost.await before
 * asserting, because popups and server answers arrive later. The popup helpers read dialog
 * fragments through nested fragment managers, and PayShareRulesTest checks the orders that the
 * page or the server refuses.
 */
package com.quaratro.aienglish

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.media.activity.VideosFavoriteActivity
import com.quaratro.aienglish.application.media.widget.MediaPageFragment
import com.quaratro.aienglish.hybrid.ZPAppBrowserActivity
import com.quaratro.aienglish.hybrid.ZPAppBrowserFragment
import com.quaratro.aienglish.hybrid.ZPAppBrowserInterface
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.media.PrefetchManager
import com.quaratro.aienglish.wxapi.WXPayEntryActivity
import com.quaratro.aienglish.standin.StandInServer
import com.tencent.mm.opensdk.modelpay.PayResp
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.URL
import java.util.Base64

/** Shared steps of the pay and share tests: a logged-in user, and the views a screen shows. */
object PayShareHost {
    /**
     * Counter shared by every call to newUser in the test process, so login numbers differ from
     * one test to the next.
     */
    private var seq = 0

    /**
     * Starts the server and providers before logging in, because the login goes through the real
     * flow and needs both.
     */
    fun newUser() {
        StandInServer.start()
        AppHost.installProviders()
        // The suffix is the incremented counter plus part of the clock, padded to four digits, so
        // repeated runs rarely reuse a user; with seq 1 and a clock remainder of 1234 the number
        // is 13600001235.
        AppHost.login("1360000%04d".format(++seq + (System.nanoTime() % 5000).toInt()))
    }

    /** An activity of the app by name (some are built only once the pom's NOT YET IN THE BUILD list lets them in). */
    @Suppress("UNCHECKED_CAST")
    fun activity(name: String) = Class.forName("com.quaratro.aienglish.$name") as Class<AppCompatActivity>

    /** The shown view of the activity whose text is [text], after waiting for it to appear. */
    fun shownText(activity: Activity, text: String): TextView? {
        // Stays null if await returns before a matching shown view appeared, and the caller then
        // gets null.
        var found: TextView? = null
        AppHost.await {
            found = AppHost.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            found != null
        }
        return found
    }
}

/** Pay, VIP popups, share, test page, history page, error page, push, prefetch. */
@RunWith(RobolectricTestRunner::class)
class PayShareJobsTest {

    @Before
    fun setUp() {
        PayShareHost.newUser()
    }

    /**
     * Runs the tasks posted to the main looper, so clicks that show dialogs or start activities
     * have taken effect before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts shown in the popups (dialog fragments) of a fragment manager, nested ones included. */
    private fun popupTexts(fm: FragmentManager): List<String> = fm.fragments.flatMap { f ->
        val own = (f as? DialogFragment)?.dialog?.window?.decorView?.let { AppHost.views(it) }
            ?.filterIsInstance<TextView>()?.filter { it.isShown }?.map { it.text.toString() } ?: listOf()
        // Recurses into every fragment's child manager, so a dialog shown inside another fragment
        // (such as a sheet's browser) is read too; fragments that are not dialogs add no text of
        // their own.
        own + popupTexts(f.childFragmentManager)
    }

    /**
     * Checks again after waiting and returns the result, so a text that never appears gives false
     * to assertTrue rather than passing silently.
     */
    private fun awaitPopupText(fm: FragmentManager, text: String): Boolean {
        AppHost.await { popupTexts(fm).contains(text) }
        return popupTexts(fm).contains(text)
    }

    /**
     * Returns the first dialog fragment's view with this id; firstNotNullOf throws when no dialog
     * shows it, which fails the test.
     */
    private inline fun <reified T : View> popupView(fm: FragmentManager, id: Int): T =
        fm.fragments.firstNotNullOf { (it as? DialogFragment)?.dialog?.findViewById<T>(id) }

    @Test
    fun payOrderFromThePageCreatesTheOrderAndStaysUnpaid() {
        // The browser needs a page URL in the extra named after KEY_BROWSER_URL; the pay bridge is
        // reached through its WebView.
        val browser = Robolectric.buildActivity(ZPAppBrowserActivity::class.java,
            Intent().putExtra(ZPConstants.IntentKey.KEY_BROWSER_URL.name, "http://www.homepage.example")).setup().get()
        val web = AppHost.views(browser.window.decorView).filterIsInstance<WebView>().first()
        // The bridge object is the one registered on the WebView under the JS name, the same
        // object the page script calls.
        val bridge = shadowOf(web).getJavascriptInterface(ZPAppBrowserInterface.jsObjectName) as ZPAppBrowserInterface
        // Prices are in cents and totalPrice equals itemPrice times itemCount (1990 × 1), so the
        // pay screen shows ¥19.9.
        val order = """{"title":"VIP 1个月","itemId":"vip-1m","itemPrice":1990,"itemCount":1,"totalPrice":1990}"""
        // payOrder takes the order JSON as Base64 text, as the page sends it.
        bridge.payOrder(Base64.getEncoder().encodeToString(order.toByteArray()))
        idle()
        // The bridge is expected to start the pay screen for a result; its intent is reused to
        // build that screen.
        val payIntent = shadowOf(browser).nextStartedActivityForResult.intent
        assertEquals(WXPayEntryActivity::class.java.name, payIntent.component!!.className)

        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, payIntent).setup().get()
        assertNotNull(PayShareHost.shownText(pay, "Total: ¥19.9"))
        pay.findViewById<View>(R.id.btn_pay)!!.performClick()
        // The server creates the order; WeChat is not installed here, so the SDK does not send the request.
        assertTrue(awaitPopupText(pay.supportFragmentManager, "发起支付失败"))
        val orders = StandInServer.orders(MyApplication.loginUser.userId)
        assertEquals(1, orders.size)
        // The order line ends with item id, amount and a check count; checks=0 means the server
        // has not yet been asked about payment.
        assertTrue(orders[0], orders[0].endsWith(" vip-1m 1990 checks=0"))

        // WeChat answers "paid" to the activity (its IWXAPIEventHandler); the server's check says unpaid.
        pay.onResp(PayResp().apply { errCode = 0 })
        AppHost.await { popupTexts(pay.supportFragmentManager).contains("支付失败") }
        assertTrue(popupTexts(pay.supportFragmentManager).contains("支付失败"))
        assertFalse(pay.isFinishing)
        assertFalse(MyApplication.loginUser.profile.isVip)
        // The check count has moved off zero, proving the server was queried after onResp.
        assertFalse(StandInServer.orders(MyApplication.loginUser.userId)[0].endsWith("checks=0"))
    }

    @Test
    fun vipExpiredReminderOpensTheOrderSheetWithAPage() {
        // TestPopupActivity opens each popup from one of its buttons; button2 is the VIP expired
        // reminder.
        val page = Robolectric.buildActivity(PayShareHost.activity("application.mine.activity.TestPopupActivity")).setup().get()
        page.findViewById<View>(R.id.button2)!!.performClick()
        idle()
        popupView<View>(page.supportFragmentManager, R.id.btn_buy_vip).performClick()
        idle()
        val sheet = page.supportFragmentManager.fragments.first { it is com.quaratro.aienglish.hybrid.pages.VipBottomPopupOrder }
        val browser = sheet.childFragmentManager.fragments.filterIsInstance<ZPAppBrowserFragment>().single()
        // The order sheet hosts a browser fragment that must have loaded the home page, not an
        // empty or invalid URL.
        assertEquals("http://www.homepage.example", shadowOf(browser.webView.webCreator.webView).lastLoadedUrl)
        assertFalse(popupTexts(page.supportFragmentManager).contains("Invalid url"))
    }

    @Test
    fun freeVipPopupClaimCloses() {
        val page = Robolectric.buildActivity(PayShareHost.activity("application.mine.activity.TestPopupActivity")).setup().get()
        page.findViewById<View>(R.id.button3)!!.performClick()
        idle()
        // The free VIP popup is expected to mention its day count, checked only as containing "7".
        assertTrue(popupTexts(page.supportFragmentManager).any { it.contains("7") })
        popupView<View>(page.supportFragmentManager, R.id.textView17).performClick()
        idle()
        // Claiming must close every dialog fragment, including the popup itself.
        assertTrue(page.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun shareFromThePreviewAnswersThatNoShareAppIsInstalled() {
        val controller = Robolectric.buildActivity(PayShareHost.activity("application.mine.activity.TestPopupActivity")).setup()
        controller.get().findViewById<View>(R.id.btn_share)!!.performClick()
        idle()
        // Both popups are made again when the screen is recreated, and go on with the new activity.
        controller.recreate()
        idle()
        popupView<View>(controller.get().supportFragmentManager, R.id.btn_share).performClick()
        idle()
        controller.recreate()
        idle()
        val page = controller.get()
        popupView<View>(page.supportFragmentManager, R.id.image_share_weixin).performClick()
        // No WeChat app is installed, so sharing must end in the failure popup rather than crash.
        assertTrue(awaitPopupText(page.supportFragmentManager, "分享失败"))
    }

    @Test
    fun taskFinishedPageSharesAndCloses() {
        val page = Robolectric.buildActivity(PayShareHost.activity("components.activity.TaskFinishedActivity"),
            Intent().putExtra("dataAward-score", 88)).setup().get()
        idle()
        assertNotNull(PayShareHost.shownText(page, "88分"))
        page.findViewById<View>(R.id.btn_share)!!.performClick()
        idle()
        popupView<View>(page.supportFragmentManager, R.id.image_share_pyq).performClick()
        assertTrue(awaitPopupText(page.supportFragmentManager, "分享失败"))
        page.findViewById<View>(R.id.btn_exit)!!.performClick()
        // Exiting sets the home task-finished result code for the caller and finishes the page.
        assertEquals(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED.code, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
    }

    @Test
    fun errorPageOpensTheNetworkSettings() {
        val controller = Robolectric.buildActivity(PayShareHost.activity("application.mine.activity.TestPopupActivity")).setup()
        controller.get().findViewById<View>(R.id.btn_network_except)!!.performClick()
        idle()
        // After recreation the error popup must still be present for btn_check to be found.
        controller.recreate()   // the error page is made again with its style
        idle()
        val page = controller.get()
        popupView<View>(page.supportFragmentManager, R.id.btn_check).performClick()
        // The check button opens the airplane mode settings screen.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(page).nextStartedActivity.action)
    }

    @Test
    fun historyPageShowsItsTabsAndOpensFavourites() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A zero Stat is given as the first value, so the page can draw its tabs without waiting
        // for real counts.
        val stat = BehaviorSubject.createDefault(StatefulMedia.Stat(0, 0, 0, 0))
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, (Class.forName("com.quaratro.aienglish.application.media.widget.CollectPageFragment").getDeclaredConstructor().newInstance() as MediaPageFragment).addStatSubject(stat)).commitNow()
        assertNotNull(PayShareHost.shownText(host, "看过的视频"))
        assertNotNull(PayShareHost.shownText(host, "听过的音乐"))
        host.findViewById<View>(R.id.card_video_favorite)!!.performClick()
        // The favourites card starts VideosFavoriteActivity.
        assertEquals(VideosFavoriteActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushAliasIsSetAfterLogin() {
        // The push SDK answers the alias of the logged-in user (it has no device token here, so it refuses it).
        val alias = { ShadowLog.getLogs().any { it.msg.startsWith("PushAgent.setAlias") && it.msg.contains(MyApplication.loginUser.userId) } }
        AppHost.await(done = alias)
        assertTrue(alias())
        // The push SDK's device reporter needs com.ut.device (utdid); without it, it fails with NoClassDefFoundError.
        Class.forName("com.ut.device.UTDevice")
    }

    @Test
    fun prefetchedMediaIsPlayedFromTheCache() {
        // The media comes from the local server on port 8099.
        val url = "http://app.example:8099/media/song/s-animals.wav"
        PrefetchManager.addPrefetchTask(url)
        val file = PrefetchManager.generateCacheFile(url)
        // The expected size is the content length the server reports for the same URL.
        val size = URL(url).openConnection().contentLengthLong
        // Waits until the prefetched file reaches that full length, since the download runs in the
        // background.
        AppHost.await { file.length() == size }
        assertEquals(size, file.length())
        // Once cached, the media URL resolves to the local file URI.
        assertEquals(android.net.Uri.fromFile(file).toString(), PrefetchManager.cachedUrl(url))
    }
}

/** The rules the pay job rests on: what is refused before and by the server. */
@RunWith(RobolectricTestRunner::class)
class PayShareRulesTest {
    @Before
    fun setUp() = PayShareHost.newUser()

    /**
     * Same recursive read of shown popup texts as in PayShareJobsTest.
     */
    private fun popupTexts(fm: FragmentManager): List<String> = fm.fragments.flatMap { f ->
        ((f as? DialogFragment)?.dialog?.window?.decorView?.let { AppHost.views(it) } ?: listOf())
            .filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } + popupTexts(f.childFragmentManager)
    }

    /**
     * Opens the browser with no page URL and calls the pay bridge directly, then runs the looper
     * so any pay screen is started before returning.
     */
    private fun payFromPage(order: String): AppCompatActivity {
        val browser = Robolectric.buildActivity(ZPAppBrowserActivity::class.java).setup().get()
        val web = AppHost.views(browser.window.decorView).filterIsInstance<WebView>().first()
        (shadowOf(web).getJavascriptInterface(ZPAppBrowserInterface.jsObjectName) as ZPAppBrowserInterface)
            .payOrder(Base64.getEncoder().encodeToString(order.toByteArray()))
        shadowOf(Looper.getMainLooper()).idle()
        return browser
    }

    @Test
    fun anOrderWithoutItemIsRefusedByThePage() {
        val browser = payFromPage("""{"title":"VIP","itemId":"","itemPrice":1990,"itemCount":1,"totalPrice":1990}""")
        // An empty itemId is refused on the page, so no pay screen is started.
        assertNull(shadowOf(browser).nextStartedActivityForResult)
        val fragment = browser.supportFragmentManager.fragments.filterIsInstance<ZPAppBrowserFragment>().single()
        // The refusal popup is shown inside the browser fragment's own child manager.
        AppHost.await { popupTexts(fragment.childFragmentManager).contains("Item id missing") }
        assertTrue(popupTexts(fragment.childFragmentManager).contains("Item id missing"))
    }

    @Test
    fun aWrongAmountIsRefusedByTheServerAndNoOrderIsMade() {
        // 1990 × 2 is 3980, which does not match totalPrice 1990, so the server refuses the order.
        val browser = payFromPage("""{"title":"VIP","itemId":"vip-1m","itemPrice":1990,"itemCount":2,"totalPrice":1990}""")
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(browser).nextStartedActivityForResult.intent).setup().get()
        pay.findViewById<View>(R.id.btn_pay)!!.performClick()
        AppHost.await { popupTexts(pay.supportFragmentManager).contains("订单金额不正确") }
        assertTrue(popupTexts(pay.supportFragmentManager).contains("订单金额不正确"))
        // A refused amount must leave no order recorded for the user.
        assertTrue(StandInServer.orders(MyApplication.loginUser.userId).isEmpty())
    }

    @Test
    fun aPayPageWithoutOrderSaysSoAndCloses() {
        // Built without an intent, so there is no order to pay.
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        AppHost.await { popupTexts(pay.supportFragmentManager).contains("发起支付失败") }
        assertTrue(popupTexts(pay.supportFragmentManager).contains("发起支付失败"))
        // With no order, the screen shows the failure popup and then finishes itself.
        AppHost.await { pay.isFinishing }
        assertTrue(pay.isFinishing)
    }
}

/*
 * Opens PurchaseActivity under Robolectric with a "from" extra and a chosen network state, then
 * advances the main looper's clock so the billing client can finish setting up. Purchases are
 * passed directly to the billing controller's onPurchasesUpdated. The billing client's
 * acknowledgeAnswer, set beforehand, decides whether acknowledging succeeds. Each test then checks
 * AppUtils.isPremium, whether the activity finished, and the result it returned.
 */
package photo.translator.camera.translator.ocr.translateall.ui.purchasescreen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.common.AppUtils
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestHistory
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import playbilling.BillingResults
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {
    /**
     * JUnit builds a new instance per test, so this reads that test's application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Each test's app starts Koin again. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Runs every main-looper task due within ms, moving the looper clock forward by that much.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens the screen as the content screens do and lets the billing client set up (600 ms). */
    private fun open(from: String = "content_view", online: Boolean = true): PurchaseActivity {
        TestNetwork.set(online)
        val intent = Intent(app, PurchaseActivity::class.java).putExtra("from", from)
        // 700 ms covers the 600 ms setup with room to spare.
        return Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get().also { advance(700) }
    }

    /** What the store would report for a bought yearly plan. */
    private fun purchase(state: Int = Purchase.PurchaseState.PURCHASED) = Purchase(
        """{"productIds":["premium_yearly"],"purchaseState":$state,"acknowledged":false,"purchaseToken":"token-1"}""", ""
    )

    @Test
    fun buyingWithNoStoreLeavesTheUserUnpaidAndSaysNotReady() {
        val activity = open()
        // thirdLayout is the buy control here; with the billing client not ready, the click only
        // shows a toast.
        activity.binding.thirdLayout.performClick()
        advance(10)
        assertEquals(app.getString(R.string.google_play_not_ready), ShadowToast.getTextOfLatestToast())
        assertFalse(AppUtils.isPremium(app))
        assertFalse(activity.isFinishing)

        // The monthly plan fares the same.
        activity.binding.firstLayout.performClick()
        assertFalse(activity.isYearlySelected)
        activity.binding.thirdLayout.performClick()
        assertFalse(AppUtils.isPremium(app))
    }

    @Test
    fun saysNoInternetOnlyWhenOffline() {
        val noInternet = app.getString(R.string.error_no_internet)
        // Each open() builds a new activity; findText returns null when no view in its tree shows
        // the text.
        assertNull(TestHistory.findText(open().window.decorView, noInternet))
        assertNotNull(TestHistory.findText(open(online = false).window.decorView, noInternet))
    }

    @Test
    fun closeWorksOnlyAfterTheDelay() {
        val activity = open()
        // Back within the first 3000 ms is ignored, and the close image stays invisible.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.INVISIBLE, activity.binding.fourthImage.visibility)

        advance(3000)
        assertEquals(View.VISIBLE, activity.binding.fourthImage.visibility)
        activity.binding.fourthImage.performClick()
        assertTrue(activity.isFinishing)

        // From the drawer, close goes to a fresh main screen.
        val fromDrawer = open("drawer")
        advance(3000)
        fromDrawer.onBackPressed()
        // Opened from the drawer, closing starts MainActivity instead of only finishing.
        val next = shadowOf(fromDrawer).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The infix and binds tighter than !=, so this tests the CLEAR_TASK bit.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun purchaseReportedByTheStoreSetsPremiumAndReturnsOk() {
        val activity = open()
        val controller = activity.billingController!!
        // Set before the update, so the acknowledgement succeeds.
        controller.billingClient!!.acknowledgeAnswer = BillingResults.OK

        controller.onPurchasesUpdated(BillingResults.OK, listOf(purchase()))
        advance(10)

        assertTrue(AppUtils.isPremium(app))
        assertTrue(activity.isFinishing)
        // Finishes with RESULT_OK and two extras for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("yes", shadowOf(activity).resultIntent.getStringExtra("isBilling"))
        assertEquals("success", shadowOf(activity).resultIntent.getStringExtra("isPurchased"))
    }

    @Test
    fun purchasesNotAcknowledgedOrNotCompleteLeaveTheUserUnpaid() {
        val activity = open()
        // Order matters here: the first update runs before acknowledgeAnswer is set, so its
        // acknowledgement fails. The OK answer applies only to the two updates after it.
        val controller = activity.billingController!!
        // The store cannot be reached to acknowledge it.
        controller.onPurchasesUpdated(BillingResults.OK, listOf(purchase()))
        // Still pending (state 2), or the user backed out.
        controller.billingClient!!.acknowledgeAnswer = BillingResults.OK
        controller.onPurchasesUpdated(BillingResults.OK, listOf(purchase(state = 2)))
        // Response code 1 is USER_CANCELED in Play Billing, so the listed purchase must not count.
        controller.onPurchasesUpdated(BillingResults.create(1, "canceled"), listOf(purchase()))
        advance(10)

        assertFalse(AppUtils.isPremium(app))
        assertFalse(activity.isFinishing)
        // No result was set, since none of the three updates completed a purchase.
        assertNull(shadowOf(activity).resultIntent)
    }
}

/*
 * Launches AppLaunchActivity under Robolectric with the network on or off and with or without
 * premium, and checks when and how it opens MainActivity. Time runs by idling the main looper, so
 * the countdown advances in app time rather than wall time. The value of AdRequest.requestCount is
 * read before and after each launch to show whether a splash ad was requested.
 */
package photo.translator.camera.translator.ocr.translateall.ui

import android.content.Intent
import android.view.View
import app.common.AppUtils
import com.google.android.gms.ads.AdRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppLaunchActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Runs the launch until it opens another screen (the consent, config and ad steps run on other threads). */
    private fun launchUntilNext(activity: AppLaunchActivity, maxMs: Long): Intent? {
        var waited = 0L
        while (waited < maxMs) {
            idle(100)
            Thread.sleep(5)
            // waited counts app time, so maxMs 200 allows two 100 ms steps whatever the real time
            // spent.
            waited += 100
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun assertOpensMainOnce(activity: AppLaunchActivity, started: Intent?) {
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        // Only these two flags are masked out and checked, so any other flags on the intent are
        // allowed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started!!.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(activity.isFinishing)
        // A further 10 s of app time must pass with no second start, even if both the countdown
        // and the ad path try to leave.
        idle(10_000)
        assertNull("a second main screen", shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun offlineLaunchCountsDownTwoSecondsThenOpensTheMainScreen() {
        TestNetwork.set(false)
        val requests = AdRequest.requestCount
        val activity = Robolectric.buildActivity(AppLaunchActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.label_contain_ads_text_view).visibility)

        idle(1900)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Nothing by 1900 ms but a start by 2100 ms places the countdown at two seconds.
        assertOpensMainOnce(activity, launchUntilNext(activity, 200))
        assertEquals(requests, AdRequest.requestCount)
    }

    @Test
    fun theCountdownWaitsWhileTheAppIsInTheBackground() {
        TestNetwork.set(false)
        val controller = Robolectric.buildActivity(AppLaunchActivity::class.java).setup()
        val activity = controller.get()
        idle(1000)
        // The screen goes to the background 1000 ms into the countdown.
        controller.pause().stop()
        idle(5000)
        assertNull(shadowOf(activity).nextStartedActivity)

        controller.start().resume()
        idle(800)
        assertNull(shadowOf(activity).nextStartedActivity)
        // 1800 ms in the foreground with no start, then a start within 400 ms more: the timer kept
        // the time it had left. A restart from the full two seconds would need 2000 ms after
        // resume.
        assertOpensMainOnce(activity, launchUntilNext(activity, 400))
    }

    @Test
    fun onlineLaunchRequestsTheSplashAdAndOpensExactlyOneMainScreen() {
        TestNetwork.set(true)
        val requests = AdRequest.requestCount
        val activity = Robolectric.buildActivity(AppLaunchActivity::class.java).setup().get()

        // Allows up to 9 s of app time for the consent, config and ad steps to finish.
        val started = launchUntilNext(activity, 9000)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.label_contain_ads_text_view).visibility)
        assertTrue("the splash ad was requested", AdRequest.requestCount > requests)
        assertOpensMainOnce(activity, started)
    }

    @Test
    fun premiumLaunchRequestsNoAd() {
        TestNetwork.set(true)
        // Marks the application as premium before the launch screen is built.
        AppUtils.setPremium(RuntimeEnvironment.getApplication(), true)
        val requests = AdRequest.requestCount
        val activity = Robolectric.buildActivity(AppLaunchActivity::class.java).setup().get()

        assertOpensMainOnce(activity, launchUntilNext(activity, 2500))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.label_contain_ads_text_view).visibility)
        assertEquals(requests, AdRequest.requestCount)
    }
}

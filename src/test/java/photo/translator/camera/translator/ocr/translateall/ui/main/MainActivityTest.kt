/*
 * Drives MainActivity under Robolectric the way a user would, and checks what the drawer items,
 * theme dialog, exit rating dialog, flexible update flow and selection-mode callback do to the
 * screen. Each test begins with start(), which starts from a fresh process, builds the activity,
 * presses Back once to leave the camera the app opens first, and asserts that the nav host has
 * reached mainFragment. Taps go through tap(), which moves the paused main looper's clock past the
 * click throttle before clicking. Drawer items go through drawerItem(), which opens the drawer and
 * steps its slide with settle(). tearDown resets the shared state: the default locale, the
 * activity, Koin and the update manager held by AppUpdateChecker.
 */
package photo.translator.camera.translator.ocr.translateall.ui.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import app.media.PreferenceHelper
import callbacks.AdCallbacks
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.RatingDialog
import net.http.AppUpdateChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestHistory
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity
import photo.translator.camera.translator.ocr.translateall.ui.localization.LocalizationLanguagesActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Null until start() builds the activity, so the null-checked chain in tearDown skips it when
     * nothing was built.
     */
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null
    /**
     * Captured when the test instance is created and restored in tearDown, so a locale set during
     * one test does not carry into the next.
     */
    private val startLocale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(startLocale)
        // Each lifecycle call returns the controller, so the activity goes through pause, stop and
        // destroy in that order; activities a test builds with its own controller are torn down by
        // that test.
        controller?.pause()?.stop()?.destroy()
        // A Koin left running would stop the next test's application from starting its own.
        stopKoin()
        // Removes the fake manager that the update test installs on the shared AppUpdateChecker,
        // so later tests do not pick it up.
        AppUpdateChecker.appUpdateManager = null
    }

    /**
     * Robolectric's main looper is paused; this moves its clock forward by ms and runs every task
     * due by then, so idle(500) also runs work posted with a 500 ms delay.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** The main screen as the user reaches it: the app opens the camera first; Back leads to the home screen. */
    private fun start(): MainActivity {
        TestHistory.freshProcess()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        idle()
        // idle() lets the first navigation to the camera finish; Back then leaves the camera, and
        // idle(500) gives the pop time to settle before the destination is checked.
        activity.onBackPressed()
        idle(500)
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController
        // If Back did not land on home, every test fails here rather than at a later, less telling
        // step.
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        return activity
    }

    /** Taps a view as the user does: one tap a second gets through the app's click throttle. */
    private fun tap(view: View) {
        // Moving the clock 1100 ms first puts each tap more than a second after the one before, so
        // the throttle never swallows it.
        idle(1100)
        view.performClick()
        // Lets the work the click posts run before the caller asserts: navigation, started
        // activities and dialogs.
        idle(500)
    }

    /** Robolectric draws nothing, so the drawer's slide is stepped on as a frame would. */
    private fun settle(activity: MainActivity) = repeat(30) {
        // Each step lets DrawerLayout continue its settle; 30 steps of 20 ms move the clock 600 ms
        // in all.
        activity.binding.drawerLayout.computeScroll()
        idle(20)
    }

    /** Opens the drawer if it is closed, then taps the item, as the user does. */
    private fun drawerItem(activity: MainActivity, id: Int): View {
        // The drawer is opened only when shut, so consecutive item taps do not send a second tap
        // to the menu icon while it is open.
        if (!activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            tap(activity.binding.ivMenu)
            settle(activity)
        }
        return activity.findViewById(id)
    }

    /**
     * Share intents arrive wrapped in a chooser that holds the real intent in EXTRA_INTENT; the
     * text is read from that inner intent when there is one, otherwise from the intent itself, and
     * is null for a null intent.
     */
    private fun textOf(intent: Intent?): String? =
        (intent?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun drawerItemsOpenTheirScreensIntentsAndDialogs() {
        val activity = start()
        // nextStartedActivity takes started intents off a queue, so each assertion below reads the
        // intent from the tap just before it.
        val shadow = shadowOf(activity)
        tap(activity.binding.ivMenu)
        settle(activity)
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))

        tap(activity.binding.ivPro)
        assertEquals(PurchaseActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        tap(drawerItem(activity, R.id.layout_drawer_ads))
        assertEquals("content_view", shadow.nextStartedActivity.getStringExtra("from"))
        tap(drawerItem(activity, R.id.layout_drawer_feedback))
        assertEquals(Intent.ACTION_SENDTO, shadow.nextStartedActivity.action)
        tap(drawerItem(activity, R.id.layout_drawer_privacy))
        assertEquals("https://apps.example/privacy-policy.html", shadow.nextStartedActivity.dataString)
        tap(drawerItem(activity, R.id.layout_drawer_share))
        // The shared text has to carry "id=" followed by the running package name.
        assertTrue(textOf(shadow.nextStartedActivity)!!.contains("id=" + activity.packageName))
        tap(drawerItem(activity, R.id.layout_drawer_favorites))
        assertEquals(FavoritesActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        tap(drawerItem(activity, R.id.layout_drawer_rate))
        // Rating opens a dialog fragment tagged "rate_us" instead of starting an activity.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("rate_us") is RatingDialog)

        tap(drawerItem(activity, R.id.layout_drawer_language))
        settle(activity)
        assertEquals(LocalizationLanguagesActivity::class.java.name, shadow.nextStartedActivity.component?.className)
    }

    @Test
    fun theAppLanguageAppliedFromTheDrawerShowsInTheRestartedDrawer() {
        val activity = start()
        // Before any change, the drawer header names English as the app language.
        assertEquals("English", activity.binding.navHeader.nameLanguage.text.toString())
        tap(drawerItem(activity, R.id.layout_drawer_language))
        settle(activity)
        // The intent the drawer started is passed to a new LocalizationLanguagesActivity, so the
        // picker runs with exactly what MainActivity sent.
        val languages = Robolectric.buildActivity(LocalizationLanguagesActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        // first throws NoSuchElementException if no row is titled "French".
        TestHistory.rows(languages.binding.rvLanguages)
            .first { it.findViewById<TextView>(R.id.languageTitleTV).text == "French" }.performClick()
        idle()
        languages.binding.tvApply.performClick()
        // Applying the choice starts a new MainActivity; building one from that intent plays the
        // restart, and its header should name the new language.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, shadowOf(languages).nextStartedActivity).setup()
        assertEquals("French", restarted.get().binding.navHeader.nameLanguage.text.toString())
        // This activity is not held in controller, so the test tears it down itself.
        restarted.pause().stop().destroy()
    }

    @Test
    fun themeDialogStoresAndAppliesTheChoiceAndCancelChangesNothing() {
        val activity = start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MainFragment
        // Reads the colour on each call, so the asserts see the background after every theme
        // change; the cast fails if the background is not a ColorDrawable.
        fun background() = (home.mainBindg.mainContainer.background as ColorDrawable).color
        val day = background()
        tap(drawerItem(activity, R.id.layout_drawer_themes))
        var dialog = ShadowDialog.getLatestDialog()
        // With no choice stored, the dialog preselects the system default.
        assertTrue(dialog.findViewById<android.widget.RadioButton>(R.id.system_default_radio_button).isChecked)
        dialog.findViewById<View>(R.id.dark_radio_button).performClick()
        dialog.findViewById<View>(R.id.tv_ok_theme).performClick()
        idle()
        // -2 is the fallback when the key is missing, so a choice that was not written fails here;
        // dark is stored as 1.
        assertEquals(1, prefs.getInt("selected_theme", -2))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The open home screen takes the night colours.
        assertNotEquals(day, background())
        // The open fragment's background now matches main_fragment_bg_color as the activity
        // resolves it in night mode.
        assertEquals(ContextCompat.getColor(activity, R.color.main_fragment_bg_color), background())

        tap(drawerItem(activity, R.id.layout_drawer_themes))
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.RadioButton>(R.id.dark_radio_button).isChecked)
        dialog.findViewById<View>(R.id.light_radio_button).performClick()
        // Light is picked but then cancelled, so the stored 1 and the dark background must both
        // survive.
        dialog.findViewById<View>(R.id.tv_cancel_theme).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, prefs.getInt("selected_theme", -2))
        assertNotEquals(day, background())

        tap(drawerItem(activity, R.id.layout_drawer_themes))
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.light_radio_button).performClick()
        dialog.findViewById<View>(R.id.tv_ok_theme).performClick()
        idle()
        assertEquals(day, background())
        // The default night mode is static in AppCompatDelegate and outlives the activity, so it
        // goes back to following the system for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun backWithTheDrawerOpenOnlyClosesTheDrawer() {
        val activity = start()
        tap(activity.binding.ivMenu)
        settle(activity)
        activity.onBackPressed()
        settle(activity)
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // isFinishing stays false: Back closed only the drawer and did not leave the activity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun ratingButtonsOpenTheStoreOrTheFeedbackMailAndRecordTheRating() {
        val activity = start()
        // idle() lets the dialog attach, so rateDialog and its binding exist before the tap.
        activity.showExitDialog()
        idle()
        tap(activity.rateDialog!!.binding.btnRate)
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(PreferenceHelper.getInstance(activity).getBoolean("is_action_rating_done"))

        // Shown a second time to test Feedback; the earlier rating does not stop the dialog from
        // opening.
        activity.showExitDialog()
        idle()
        tap(activity.rateDialog!!.binding.btnFeedback)
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aDownloadedFlexibleUpdateOffersTheRestart() {
        val context = RuntimeEnvironment.getApplication()
        // The update type is read from remote config, and the test supplies it as a default.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("IN_APP_UPDATE_TYPE" to "flexible"))
        // The fake reports an available update with version code 2.
        val updates = FakeAppUpdateManager(context).apply { setUpdateAvailable(2) }
        // Installed before start(), so the activity's update check reaches the fake.
        AppUpdateChecker.appUpdateManager = updates
        val activity = start()
        activity.mainViewModel.busyFlag.value = true
        idle()
        assertTrue(updates.isConfirmationDialogVisible)
        // These three calls walk the fake through acceptance, download start and completion; the
        // following idle() lets the activity react to the downloaded state.
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadCompletes()
        idle()
        assertNotNull(TestHistory.findText(activity.window.decorView, "An update has just been downloaded."))
    }

    @Test
    fun selectionModeSwapsTheToolbarAndCountsTheItems() {
        val activity = start()
        // The callback is static and nullable; !! fails the test if MainActivity did not set it
        // during start(). Calling it with (true, 2) should show "2 " plus the items-selected
        // label.
        AdCallbacks.onSelectionModeChanged!!.invoke(true, 2)
        assertEquals("2 " + activity.getString(R.string.label_items_selected), activity.binding.versionText.text.toString())
        assertEquals(View.VISIBLE, activity.binding.ivDeleteSelected.visibility)
        assertEquals(View.GONE, activity.binding.ivMenu.visibility)
        AdCallbacks.onSelectionModeChanged!!.invoke(false, 0)
        assertEquals(activity.getString(R.string.app_name), activity.binding.versionText.text.toString())
        assertEquals(View.VISIBLE, activity.binding.ivMenu.visibility)
    }
}

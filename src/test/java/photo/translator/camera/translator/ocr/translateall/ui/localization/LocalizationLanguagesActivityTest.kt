/*
 * Tests the screen that sets the app's own display language. Applying a new choice stores its code
 * and name in AppPreferences and the code in PhotoTranslationApp.localePreferences. It also
 * restarts MainActivity in a cleared task and switches the app's and the activity's resources to
 * the new locale. Closing the screen, or applying without a new choice, stores nothing and starts
 * nothing. Teardown stops Koin and restores the JVM default locale captured when the test object
 * was created.
 */
package photo.translator.camera.translator.ocr.translateall.ui.localization

import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import app.prefs.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.translator.camera.translator.ocr.translateall.PhotoTranslationApp
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocalizationLanguagesActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test object is created, before any test changes the locale.
     */
    private val startLocale = Locale.getDefault()

    /** Each test's app starts Koin again; the JVM's default locale outlives the test. */
    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
        Locale.setDefault(startLocale)
    }

    private fun open(): LocalizationLanguagesActivity =
        Robolectric.buildActivity(LocalizationLanguagesActivity::class.java).setup().get()

    /**
     * Finds the shown row with this title and reports its radio button; first() throws if no such
     * row is attached.
     */
    private fun checked(activity: LocalizationLanguagesActivity, name: String): Boolean {
        val list = activity.binding.rvLanguages
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.languageTitleTV).text == name }
            .findViewById<RadioButton>(R.id.languageRB).isChecked
    }

    private fun tapRow(activity: LocalizationLanguagesActivity, name: String) {
        val list = activity.binding.rvLanguages
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.languageTitleTV).text == name }.performClick()
        // Runs queued main-looper work so the adapter can rebind the radio buttons before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(checked(activity, name))
    }

    /**
     * null while no language has ever been applied.
     */
    private fun storedCode() = AppPreferences.getInstance(app).preferences.getString("SelectedLanguageCode", null)

    @Test
    fun applyingSpanishStoresItAndRestartsTheAppInSpanish() {
        val activity = open()
        tapRow(activity, "Spanish")
        activity.binding.tvApply.performClick()

        assertEquals("es", storedCode())
        assertEquals("Spanish", AppPreferences.getInstance(app).preferences.getString("SelectedLanguageName", null))
        assertEquals("es", PhotoTranslationApp.localePreferences!!.preferences.getString("language_key", null))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK means the restart replaces the existing task rather than
        // stacking on it.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
        // The new locale reaches both the application's resources and the activity's own
        // resources.
        assertEquals("es", app.resources.configuration.locales[0].language)
        assertEquals("es", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun closeOrApplyWithoutANewChoiceChangesNothing() {
        val closed = open()
        tapRow(closed, "German")
        closed.binding.ivClose.performClick()
        assertTrue(closed.isFinishing)

        val applied = open()
        applied.binding.tvApply.performClick()
        assertTrue(applied.isFinishing)

        // Neither screen launched anything.
        for (activity in listOf(closed, applied)) assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(storedCode())
        assertNull(PhotoTranslationApp.localePreferences!!.preferences.getString("language_key", null))
        // The tapped but unapplied German never reached the app's resources.
        assertFalse(app.resources.configuration.locales[0].language == "de")

        // With Spanish in use, it shows checked and Apply keeps it without a restart.
        AppPreferences.getInstance(app).putString("SelectedLanguageCode", "es")
        val current = open()
        assertTrue(checked(current, "Spanish"))
        current.binding.tvApply.performClick()
        assertTrue(current.isFinishing)
        // Applying the language already in use finishes the screen without a restart.
        assertNull(shadowOf(current).nextStartedActivity)
    }
}

/*
 * Tests the language picker, opened through AppUtils.createLanguageIntent with a picker type, the
 * selected language, a list type and a caller. A pick finishes the screen with the name and code
 * as its result and is stored as a recent choice for that type. The five newest recent choices are
 * listed first under their own header, ahead of all languages. The tests also cover search
 * filtering, Back closing the search before the screen, and the sizes of the OCR and full lists.
 * Recent choices live in the app's database, which outlives a test, so each test starts by
 * deleting them for all three types.
 */
package photo.translator.camera.translator.ocr.translateall.ui.languages

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.common.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.Database
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = Database.getInstance(app).getTranslationDao()

    /**
     * Runs block on a fresh single-thread executor and returns its result.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
    /**
     * Recent languages stored for type, as names in the order the DAO returns them.
     */
    private fun recents(type: String) = io { dao.findAllLanguages(type) }.map { it.languageName }

    /** The database outlives a test (one instance per JVM): start each with no recent picks. */
    @Before
    fun noRecents() {
        // Deletes every recent row of the three picker types one at a time.
        io { listOf("lang_from", "lang_from_ocr", "lang_to").forEach { t -> dao.findAllLanguages(t).forEach(dao::deleteLanguage) } }
    }

    /** Each test's app starts Koin again. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Runs 50 ms of queued main-looper work, enough for list layout and search filtering.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun open(type: String, selected: String, listType: String = "generic"): LanguageActivity {
        val intent = AppUtils.createLanguageIntent(app, type, selected, listType, "CAMERA_SCREEN")
        return Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Scrolls the list to the row showing [name] and returns that row's view. */
    private fun row(activity: LanguageActivity, name: String): View {
        // A recent language is listed twice, so indexOfLast picks its entry in the full list
        // rather than the one under the recent header.
        val position = activity.displayList.indexOfLast { it.languageName == name }
        activity.binding.languagesList.scrollToPosition(position)
        idle()
        // The view holder exists only after the scroll has been laid out, which the idle() call
        // above allows.
        return activity.binding.languagesList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only rows currently attached to the RecyclerView are read, i.e. those on screen.
     */
    private fun shownTexts(activity: LanguageActivity): List<String> {
        val list = activity.binding.languagesList
        return (0 until list.childCount).map { i ->
            val child = list.getChildAt(i)
            (child.findViewById<TextView>(R.id.country_name) ?: child.findViewById(R.id.tv_header_title)).text.toString()
        }
    }

    /**
     * Every pick opens a new picker with English selected and taps the named language.
     */
    private fun pick(type: String, name: String) = row(open(type, "English"), name).performClick()

    private fun waitFor(condition: () -> Boolean) {
        // Up to 250 rounds of idle plus 20 ms of sleep before it fails.
        repeat(250) { idle(); if (condition()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    @Test
    fun pickedLanguageIsReturnedAndListedUnderRecent() {
        val activity = open("lang_to", "Spanish")
        assertEquals(app.getString(R.string.label_to_language), activity.binding.toolbarTitle.text)
        assertEquals(View.VISIBLE, row(activity, "Spanish").findViewById<View>(R.id.iv_selected).visibility)

        row(activity, "German").performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("German", result.getStringExtra("language_name"))
        assertEquals("de", result.getStringExtra("language_code"))

        // The recent choice is written asynchronously, so the test polls the database.
        waitFor { recents("lang_to") == listOf("German") }
        val again = open("lang_to", "German")
        assertEquals(
            listOf(app.getString(R.string.label_recent_languages), "German", app.getString(R.string.label_all_languages)),
            shownTexts(again).take(3)
        )
    }

    @Test
    fun sixPicksKeepTheFiveNewestNewestFirst() {
        val picks = listOf("French", "German", "Italian", "Dutch", "Polish", "Turkish")
        picks.forEachIndexed { i, name ->
            pick("lang_from", name)
            // After pick i the list holds min(i + 1, 5) names, and French, the first pick, is gone
            // only after the sixth pick (i = 5), which pushes the oldest out.
            waitFor { recents("lang_from").let { it.contains(name) && it.size == minOf(i + 1, 5) && ("French" !in it) == (i == 5) } }
        }
        assertEquals(5, recents("lang_from").size)
        // Recents of another type stay apart.
        assertEquals(emptyList<String>(), recents("lang_to"))

        val shown = shownTexts(open("lang_from", "Turkish")).take(6)
        // Newest first: the header, then Turkish, Polish, Dutch, Italian and German; French has
        // dropped out.
        assertEquals(listOf(app.getString(R.string.label_recent_languages)) + picks.drop(1).reversed(), shown)
    }

    @Test
    fun searchFiltersByNameAndBackClosesTheSearchFirst() {
        val activity = open("lang_to", "Spanish")
        activity.binding.filterIcon.performClick()
        assertTrue(activity.binding.searchView.isSearchOpen)
        val query = findEditText(activity.binding.searchView)!!

        query.setText("span")
        idle()
        // With no recent picks, a match shows only the all-languages header and Spanish; the query
        // also matches names only partly.
        assertEquals(listOf(app.getString(R.string.label_all_languages), "Spanish"), shownTexts(activity))
        assertEquals(View.GONE, activity.binding.emptyText.visibility)

        query.setText("zzz")
        idle()
        // With no match even the header disappears, and the empty text shows.
        assertEquals(0, activity.binding.languagesList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.emptyText.visibility)

        // The first Back closes the search and restores the full list (99 languages plus one
        // header); only the second Back finishes.
        activity.onBackPressed()
        idle()
        assertFalse(activity.binding.searchView.isSearchOpen)
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.binding.emptyText.visibility)
        assertEquals(100, activity.binding.languagesList.adapter!!.itemCount)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ocrListHas58LanguagesAndTheFullList99() {
        // Each list comes under its "All languages" header (no recent picks yet).
        assertEquals(59, open("lang_from_ocr", "English", "ocr").binding.languagesList.adapter!!.itemCount)
        val full = open("lang_from", "English")
        assertEquals(100, full.binding.languagesList.adapter!!.itemCount)
        // drop(1) skips the header; the full list is sorted by name.
        assertEquals(listOf("Afrikaans", "Albanian", "Amharic"), full.displayList.drop(1).take(3).map { it.languageName })
    }

    /**
     * Depth-first search for the search view's text field.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}

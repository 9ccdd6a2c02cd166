/*
 * Sends PhotoTranslation rows through the app's Room DAO and reads them back. The test inserts
 * three rows, reads the history LiveData, then favourites, renames and deletes rows through DAO
 * calls and reads again. LiveData reads are awaited by observing forever and running the main
 * looper until a value appears.
 */
package photo.translator.camera.translator.ocr.translateall.db

import android.graphics.Rect
import androidx.lifecycle.LiveData
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val dao = Database.getInstance(RuntimeEnvironment.getApplication()).getTranslationDao()

    @After
    fun tearDown() = stopKoin()

    /** One database lives for the whole test run: start from an empty history. */
    @Before
    fun clear() = io { dao.deleteAllData() }

    /** Room refuses the main thread: writes go through a worker, as the app's coroutines do. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<*>.await(): T {
        // Without an active observer, the LiveData would not run its query and would never receive
        // a value.
        observeForever { }
        // Up to 200 rounds of main-looper idling and 10 ms sleeps before giving up.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            value?.let { return it as T }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    private fun item(title: String, text: String) = PhotoTranslation(
        titleName = title, imageUri = "file:///$title.jpg", insertedDate = System.currentTimeMillis(), isOldData = 0,
        itemData = listOf(TranslatedText(text, "$text-es", Rect(1, 2, 30, 40)))
    )

    private fun history(): List<PhotoTranslation> = dao.findAllHistory().await()

    @Test
    fun savedTranslationsComeBackNewestFirstAndChangeThroughTheDao() {
        io { listOf("one", "two", "three").forEach { dao.insertItem(item(it, it.uppercase())) } }

        val rows = history()
        assertEquals(listOf("three", "two", "one"), rows.map { it.titleName })
        // The stored item list must come back equal to the one inserted, text and box coordinates
        // alike.
        assertEquals(listOf(TranslatedText("THREE", "THREE-es", Rect(1, 2, 30, 40))), rows[0].itemData)

        // Rows come newest first, so the names follow that order: three, two, one.
        val (three, two, one) = rows
        io {
            dao.updateHistoryItem(two.id!!, true)
            dao.updateHistoryItemName(one.id!!, "renamed")
            dao.deleteRecord(three)
        }
        val after = history()
        // three is gone, and one keeps its place below two under its new name.
        assertEquals(listOf("two", "renamed"), after.map { it.titleName })
        assertTrue(after[0].isFavorite)
        assertFalse(after[1].isFavorite)
        // Only the row marked favourite comes back for true.
        assertEquals(listOf("two"), dao.getFavorites(true).await<List<PhotoTranslation>>().map { it.titleName })
    }
}

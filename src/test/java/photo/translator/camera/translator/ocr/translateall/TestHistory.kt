package photo.translator.camera.translator.ocr.translateall

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import photo.translator.camera.translator.ocr.translateall.db.Database
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import java.io.File
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Saved translations for the home and favourites tests, written and read through the app's DAO. */
object TestHistory {
    const val HOUR = 3_600_000L
    private val dao get() = Database.getInstance(RuntimeEnvironment.getApplication()).getTranslationDao()

    /** Room refuses the main thread: the DAO runs on a worker, as the app's coroutines do. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Replaces the history by rows (title, age in ms, favourite), the first one saved first, each with its picture file. */
    fun save(vararg rows: Triple<String, Long, Boolean>): List<File> = io {
        dao.deleteAllData()
        rows.map { (title, age, favourite) ->
            val file = File(RuntimeEnvironment.getApplication().filesDir, "$title.png").apply { writeBytes(ByteArray(8)) }
            dao.insertItem(PhotoTranslation(imageUri = Uri.fromFile(file).toString(), titleName = title, isFavorite = favourite,
                insertedDate = Date().time - age, isOldData = 0,
                itemData = listOf(TranslatedText("$title text", "$title translated", Rect(0, 0, 10, 10)))))
            file
        }
    }

    /** The database outlives the test (the app keeps it in a static): leave it empty for the next one. */
    fun clear() = io { dao.deleteAllData() }

    /** The stored rows, newest first. */
    @Suppress("UNCHECKED_CAST")
    fun stored(): List<PhotoTranslation> {
        val live = dao.findAllHistory() as LiveData<List<PhotoTranslation>>
        val observer = Observer<List<PhotoTranslation>> { }
        live.observeForever(observer)
        waitFor { live.value != null }
        live.removeObserver(observer)
        return live.value!!
    }

    /** Runs the main looper (a frame at a time) and lets background work go on until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Robolectric keeps the statics of app and libraries from test to test but gives each test a new clock and data
     * directory: forget the last tap and FileProvider's roots, as a new process would.
     */
    fun freshProcess() {
        AppUtils::class.java.getDeclaredField("lastClickTime").run { isAccessible = true; setLong(null, 0L) }
        (FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; get(null) } as HashMap<*, *>).clear()
    }

    /** A user's tap: a second after the last one (the app throttles taps). */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The rows a list shows, top first. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** The first view under [view] (itself included) that shows [text]. */
    fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun row(list: RecyclerView, title: String): View = rows(list).first { it.text(R.id.tv_title) == title }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
}

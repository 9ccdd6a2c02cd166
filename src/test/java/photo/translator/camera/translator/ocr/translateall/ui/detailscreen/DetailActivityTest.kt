/*
 * Tests the history detail screen: rows are stored through the app's DAO, and the screen is opened
 * with an intent carrying the row's toString() under "data". It covers a stored item, an older
 * item (isOldData 1) that is read, translated by the local server and written back, each toolbar
 * action, a night-mode change, and the offline and blank-picture cases. Database calls run on a
 * separate thread and block until they finish. Setup empties the history and advances the fake
 * clock a minute so earlier taps cannot throttle new ones. Teardown empties the history again and
 * stops Koin.
 */
package photo.translator.camera.translator.ocr.translateall.ui.detailscreen

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.db.Database
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultData
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailActivityTest {
    /**
     * Getters rather than stored values, so each use looks up the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = Database.getInstance(app).getTranslationDao()
    private lateinit var server: translate.TranslateServer
    /**
     * The one translated text every stored row carries unless a test passes other itemData; its
     * Rect is the text's box on the picture.
     */
    private val saved = listOf(TranslatedText("hello world", "hola Mundo", Rect(20, 40, 600, 130)))

    @Before
    fun start() {
        server = translate.TranslateServer.start(0)
        System.setProperty("translate.base.url", server.baseUrl())
        TestNetwork.set(true)
        // The database object outlives a test: each test starts and ends with an empty history.
        io { dao.deleteAllData() }
        // Clear the one-tap-a-second throttle left by earlier taps.
        idleFor(60_000)
    }

    @After
    fun stop() {
        server.stop()
        io { dao.deleteAllData() }
        // PhotoTranslationApp starts Koin for each test's application.
        org.koin.core.context.stopKoin()
    }

    /**
     * Runs block on a fresh single-thread executor and waits, so a write has finished before the
     * next step reads it. A failure surfaces from get() as an ExecutionException.
     */
    private fun io(block: () -> Unit) = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Advances Robolectric's main-looper clock by ms and runs every task that becomes due,
     * including delayed ones.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls up to 1000 times, running queued main-looper work and then sleeping 20 ms each time,
     * so it waits at least about 20 s before failing.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun picture(name: String, text: String): Uri {
        // A 640 by 170 white picture with the text drawn at baseline 120. An empty text gives a
        // blank picture.
        val bitmap = Bitmap.createBitmap(640, 170, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText(text, 20f, 120f, Paint().apply { textSize = 90f; color = Color.BLACK; isAntiAlias = true })
        }
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun rows(): List<PhotoTranslation> {
        @Suppress("UNCHECKED_CAST")
        val live = dao.findAllHistory() as LiveData<List<PhotoTranslation>>
        // LiveData from the DAO runs its query only while observed, so an empty forever-observer
        // activates it.
        live.observeForever { }
        // value stays null until the first query result has been delivered.
        waitUntil { live.value != null }
        return live.value!!
    }

    /** Saves a row through the app's DAO and opens it as the home list does. */
    private fun open(isOldData: Int, text: String = "hello world", itemData: List<TranslatedText>? = saved): ActivityController<DetailActivity> {
        // isOldData picks the path: 0 shows the stored itemData as is, while 1 makes the screen
        // read and translate the picture again.
        val row = PhotoTranslation(imageUri = picture("picture.png", text).toString(), titleName = "t",
            itemData = itemData, insertedDate = 1L, inputLanguageName = "English", resultLanguageName = "Spanish",
            inputLanguageCode = "en", resultLanguageCode = "es", isOldData = isOldData)
        io { dao.insertItem(row) }
        // Setup emptied the history, so the first row read back is normally the one just inserted.
        val intent = Intent(app, DetailActivity::class.java).putExtra("data", rows().first().toString())
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
    }

    private fun shown(activity: DetailActivity): DetailActivity {
        // A GONE source row is treated as the sign that loading has finished.
        waitUntil { activity.binding.sourceRowLayout.visibility == View.GONE }
        return activity
    }

    private fun tap(view: View) {
        // The 1100 ms wait clears the one-tap-a-second throttle before each click, and the 10 ms
        // afterwards runs the work the click posted.
        idleFor(1100)
        view.performClick()
        idleFor(10)
    }

    @Test
    fun aStoredItemShowsItsPictureWithItsTranslations() {
        val activity = shown(open(isOldData = 0).get())
        with(activity.binding) {
            assertEquals(saved, translateView.translatedText)
            // The 640 px picture is held at 1600 px wide, so the view keeps a scaled copy rather
            // than the raw file.
            assertEquals(1600, translateView.originalImage.width)
            assertTrue(translateView.isTextVisible)
            assertEquals(View.GONE, targetLangText.visibility)

            // A long press opens the panel with both languages and texts; Back closes it first.
            translateView.performLongClick()
            assertEquals(View.VISIBLE, targetLayout.visibility)
            // In this panel swapText holds the input language and sourceLangText the result
            // language.
            assertEquals("English", swapText.text.toString())
            assertEquals("Spanish", sourceLangText.text.toString())
            // Each text comes back followed by a space; the later assertions show the same for the
            // clipboard, the share text and ResultData.
            assertEquals("hello world ", targetLabel.text.toString())
            assertEquals("hola Mundo ", sourceLabel.text.toString())
            activity.onBackPressed()
            assertEquals(View.GONE, targetLayout.visibility)
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun anOlderItemIsReadTranslatedAndItsRowUpdated() {
        val activity = open(isOldData = 1, itemData = null).get()
        // The screen rewrites the row with isOldData 0 once it has read and translated the
        // picture.
        waitUntil { rows().single().isOldData == 0 }
        shown(activity)
        val texts = activity.binding.translateView.translatedText
        // Recognition splits the picture's text into one entry per word, and the test server
        // translates them separately.
        assertEquals(listOf("hello", "world"), texts.map { it.originalText!!.trim() })
        assertEquals(listOf("hola", "Mundial"), texts.map { it.text!!.trim() })
        val row = rows().single()
        // The row now stores exactly the texts the view shows.
        assertEquals(texts, row.itemData)
        // The picture is copied to PhotoTranslatorNew under filesDir, and the row points to the
        // copy instead of the cache file.
        assertEquals(File(app.filesDir, "PhotoTranslatorNew/picture.png").toURI().path, Uri.parse(row.imageUri).path)
    }

    @Test
    fun eachToolbarActionShowsItsResult() {
        val activity = shown(open(isOldData = 0).get())
        val binding = activity.binding

        tap(binding.resultLayout)
        // Robolectric records the launch instead of starting ResultActivity, so the intent and its
        // extras can be inspected.
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertEquals("details", result.getStringExtra("from"))
        val data = result.getParcelableExtra<ResultData>("result_data")!!
        assertEquals(listOf("hello world ", "hola Mundo ", "English", "Spanish", "en", "es"),
            listOf(data.inputText, data.translatedText, data.sourceLanguageName, data.targetLanguageName,
                data.sourceLanguageCode, data.targetLanguageCode))

        // The top bar copies the translated text to the clipboard and confirms it with a toast.
        tap(binding.topBarLayout)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hola Mundo ", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast())

        // Share: the dialog, then the text goes to the share sheet.
        tap(binding.actionBarLayout)
        // Each dialog in this screen is added under the tag "show", so after each tap the tag
        // finds the newest one.
        val share = activity.supportFragmentManager.findFragmentByTag("show") as DialogFragment
        tap(share.requireView().findViewById(R.id.tv_share_text))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("hola Mundo ", send.getStringExtra(Intent.EXTRA_TEXT))
        tap(binding.actionBarLayout)
        val shareImage = activity.supportFragmentManager.findFragmentByTag("show") as DialogFragment
        tap(shareImage.requireView().findViewById(R.id.tv_share_translated_image))
        val image = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", image.type)
        // The translated image is shared through a content Uri, not a file Uri.
        assertEquals("content", image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        // More: the sheet's button switches to the original picture.
        tap(binding.iconMenu)
        val sheet = activity.supportFragmentManager.findFragmentByTag("show") as DialogFragment
        tap(sheet.requireView().findViewById(R.id.button_show_original))
        // Showing the original hides the translated texts drawn over the picture.
        assertFalse(binding.translateView.isTextVisible)

        tap(binding.iconBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDayNightChangeKeepsTheContent() {
        val controller = open(isOldData = 0)
        val activity = shown(controller.get())
        val night = Configuration(activity.resources.configuration).apply {
            uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
        }
        // Robolectric's ActivityController applies the new uiMode. Afterwards the same instance
        // shows the running activity handled the change instead of being recreated.
        controller.configurationChange(night)
        idleFor(10)
        assertTrue(controller.get() === activity)
        with(activity.binding) {
            assertEquals(View.VISIBLE, translateView.visibility)
            assertEquals(saved, translateView.translatedText)
            assertEquals(View.GONE, targetLangText.visibility)
            assertEquals(View.VISIBLE, iconMenu.visibility)
        }
    }

    @Test
    fun anOlderItemOfflineOrWithoutTextShowsNoData() {
        // With the network off, an older item gets no new reading: the no-data label shows and the
        // picture view is hidden.
        TestNetwork.set(false)
        val offline = open(isOldData = 1, itemData = null).get()
        assertEquals(View.VISIBLE, offline.binding.targetLangText.visibility)
        assertEquals(View.GONE, offline.binding.translateView.visibility)

        TestNetwork.set(true)
        // A blank picture gives no recognized text.
        val blank = open(isOldData = 1, text = "", itemData = null)
        val activity = blank.get()
        waitUntil { activity.binding.targetLangText.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.sourceRowLayout.visibility)
        // Without text the row is not rewritten, so its isOldData stays nonzero.
        assertNotEquals(0, rows().first().isOldData)
    }
}

/*
 * Drives the camera fragment of a real MainActivity under Robolectric, feeding it drawn bitmaps
 * and waiting until the translate view or a toast shows the outcome. Each test starts a
 * TranslateServer with port 0, points translate.base.url at the base URL it reports and puts the
 * device online, all before any screen opens. Teardown stops the server and Koin. The recognise
 * and translate work runs off the main thread, so every check goes through waitFor, which
 * alternates main-looper idling with short real sleeps.
 */
package app.translation.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.translator.viewmodel.TranslatorViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment
import java.util.concurrent.TimeUnit

/** Recognise and translate: the camera's picture through TranslationViewModel, tesseract and apertium. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslationViewModelTest {
    private lateinit var server: translate.TranslateServer

    @Before
    fun setUp() {
        server = translate.TranslateServer.start(0)
        System.setProperty("translate.base.url", server.baseUrl())
        TestNetwork.set(true)
    }

    @After
    fun tearDown() {
        server.stop()
        // Koin's global context outlives the test, so stopping it lets the next test's application
        // start Koin again.
        stopKoin()
    }

    @Test
    fun pictureIsReadAndTranslatedLineByLine() {
        val camera = openCamera()
        camera.binding.textTimer.performClick() // "paragraph": one box a line
        camera.detectText(twoLines())
        // A null or empty list means the translation has not arrived yet, so waitFor keeps polling
        // until the view holds at least one item.
        val result = waitFor { camera.binding.translateView.translatedText?.takeIf { it.isNotEmpty() } }
        // trim drops whitespace around the recognised text, so only the words are compared.
        assertEquals(listOf("HELLO WORLD", "THE CAT"), result.map { it.originalText!!.trim() })
        assertEquals(listOf("HOLA Mundo", "El GATO"), result.map { it.text!!.trim() })
        // The second baseline follows from picture(): 130 + 160 × 1 = 290.
        assertAroundLine(result[0].boundingBox!!, 130)
        assertAroundLine(result[1].boundingBox!!, 290)
    }

    @Test
    fun documentRecogniserReadsTheSameWords() {
        val camera = openCamera()
        // With this default set to true, the recognised words come back one box per word rather
        // than one per line, as the assertions below show.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("is_detection_firebase" to true))
        try {
            camera.detectText(twoLines())
            val result = waitFor { camera.binding.translateView.translatedText?.takeIf { it.isNotEmpty() } }
            assertEquals(listOf("HELLO", "WORLD", "THE", "CAT"), result.map { it.originalText!!.trim() })
            // Each word is translated on its own, so WORLD gives a different word here than it
            // does inside the whole line.
            assertEquals(listOf("HOLA", "Mundial", "El", "Gato"), result.map { it.text!!.trim() })
        } finally {
            // The remote config instance is shared across tests, so the default is set back even
            // when an assertion fails.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("is_detection_firebase" to false))
        }
    }

    @Test
    fun blankPictureAndUnsupportedPairEndInTheirMessages() {
        val camera = openCamera()
        val app = RuntimeEnvironment.getApplication()
        // With no lines, picture() returns a plain white 800 × 400 bitmap, which must end in the
        // no-text message.
        camera.detectText(picture())
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.error_No_text_detected) } }

        // Switching the target to French makes the same picture fail with the translation error,
        // and the view is left with no translation.
        camera.onLanguageSelected("lang_to", Intent().putExtra("language_name", "French").putExtra("language_code", "fr"))
        camera.detectText(twoLines())
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.error_translation) } }
        assertTrue(camera.binding.translateView.translatedText.isNullOrEmpty())
    }

    @Test
    fun plainTextTranslationJoinsTheLinesOrFails() {
        // Builds the view model directly with the TranslatorViewModel from Koin, so no screen is
        // involved.
        val viewModel = TranslationViewModel(GlobalContext.get().get<TranslatorViewModel>())
        var joined: String? = null
        var failed: Boolean? = null
        // The two input lines come back joined by a newline, in the same order.
        viewModel.translateText("HELLO WORLD\nTHE CAT", "en", "es", { joined = it }, { failed = it })
        assertEquals("HOLA Mundo\nEl GATO", waitFor { joined })

        viewModel.translateText("HELLO WORLD", "en", "fr", { joined = it }, { failed = it })
        // joined still holds the earlier result, so this waits on the failure callback alone.
        assertEquals(true, waitFor { failed })
    }

    private fun openCamera(): CameraFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return waitFor {
            // The camera fragment sits in the child fragment manager of a top-level fragment, so
            // the search looks one level down.
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<CameraFragment>().firstOrNull()
        }
    }

    /** Dark text on white, drawn large: HELLO WORLD with its baseline at y 130, THE CAT at 290. */
    private fun twoLines() = picture("HELLO WORLD", "THE CAT")

    private fun picture(vararg lines: String): Bitmap {
        val bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 80f }
        // Draws each line at x 40 with baselines 130 + 160 × i, so two lines sit at y 130 and y
        // 290.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 130f + 160f * i, paint) }
        return bitmap
    }

    /** The box holds the capitals standing on the baseline (about 58 px high at 80 px) from x 40. */
    private fun assertAroundLine(box: Rect, baseline: Int) {
        // Text starts at x 40, so a left edge within 30..60 allows a few pixels either way; "HELLO
        // WORLD" at 80 px is far wider than 250 px.
        assertTrue("$box", box.left in 30..60 && box.width() > 250)
        // For baseline 130, the top must fall within 60..85 (capital height about 58) and the
        // bottom within 125..135, since capitals have no descenders.
        assertTrue("$box", box.top in baseline - 70..baseline - 45 && box.bottom in baseline - 5..baseline + 5)
    }

    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 50 ms, running whatever the app posted in that
            // time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            // The real sleep gives worker threads time to post their results before the next
            // check.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}

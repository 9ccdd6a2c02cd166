/*
 * Exercises the crop screen under Robolectric with native graphics, against a translate server
 * started for each test and a network flag set to available. One test follows the whole path: the
 * camera fragment reads a picture, its bottom sheet opens the crop screen, and the cropped result
 * goes back to the camera. That test checks that the returned Uri holds a shorter image and that
 * only the top line is read and translated. The other tests open the crop screen directly on a
 * generated PNG. The waitFor helper advances the main looper and polls, because loading, cropping
 * and translating finish asynchronously.
 */
package photo.translator.camera.translator.ocr.translateall.ui.cropscreen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import app.databinding.CropActivityBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageActivityTest {
    /**
     * Replaced in each setUp; the app finds it through the "translate.base.url" system property.
     */
    private lateinit var server: translate.TranslateServer

    @Before
    fun setUp() {
        server = translate.TranslateServer.start(0)
        // Set before any activity is built in the test, so the app under test talks to this
        // server.
        System.setProperty("translate.base.url", server.baseUrl())
        // Marks the network as available to the app; DetailActivityTest turns it off to reach the
        // offline path.
        TestNetwork.set(true)
    }

    @After
    fun tearDown() {
        server.stop()
        // Each test's application starts Koin again, and Koin refuses to start while an earlier
        // instance is still running.
        stopKoin()
    }

    @Test
    fun croppingTheTopHalfTranslatesOnlyTheTopLine() {
        // setup() runs create, start and resume. The camera fragment is nested, so the search goes
        // through the child managers of every top-level fragment.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val camera = waitFor {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<CameraFragment>().firstOrNull()
        }
        // An 800 px high picture with one text near the top (baseline 130) and one near the bottom
        // (baseline 700).
        camera.processImage(false, Uri.fromFile(pictureFile(800, "HELLO WORLD" to 130f, "THE CAT" to 700f)))
        // Four lines means both texts were read: the later assertion shows the top text alone
        // yields two, HELLO and WORLD.
        waitFor { camera.resultLines.takeIf { it.size == 4 } }

        camera.binding.menuButton.performClick() // "more": the picture's bottom sheet
        // The bottom sheet is added to the camera's child manager under the tag "show", and its
        // view exists only once it is shown.
        val sheet = waitFor { camera.childFragmentManager.findFragmentByTag("show")?.view }
        sheet.findViewById<android.view.View>(R.id.button_crop).performClick()
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is replayed into a CropImageActivity built here.
        val started = shadowOf(main).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, started.intent).setup().get()
        // Stays null until the crop view has loaded the picture.
        val whole = waitFor { crop.binding.cropImageView.wholeImageRect }
        // Keeps the top half, e.g. (0, 0, 800, 400) for an 800 by 800 image: the baseline-130 text
        // stays and the baseline-700 text is cut off.
        crop.binding.cropImageView.cropRect = Rect(0, 0, whole.width(), whole.height() / 2)
        crop.binding.layoutDone.performClick()
        // Done finishes asynchronously; false is mapped to null so that waitFor keeps polling.
        waitFor { crop.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val data = shadowOf(crop).resultIntent
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding the pixels.
        val cropped = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        main.contentResolver.openInputStream(Uri.parse(data.getStringExtra("imageUri")))!!.use {
            BitmapFactory.decodeStream(it, null, cropped)
        }
        // A height of at least 1 and below the full height proves the file at the returned Uri was
        // really cut.
        assertTrue(cropped.outHeight in 1 until whole.height())
        // Hands the crop result to the main activity as if the crop screen had returned it, so the
        // camera reads the new picture.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data)
        val lines = waitFor { camera.resultLines.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("HELLO", "WORLD"), lines.map { it.originalText!!.trim() })
        // These translations are the ones the local test server returns for the two words.
        assertEquals(listOf("HOLA", "Mundial"), lines.map { it.text!!.trim() })
    }

    @Test
    fun flipAndRotateChangeThePictureAndBackReturnsNothing() {
        // Without text lines the picture is white with a black band over x 0..200 of its 800 px
        // width.
        val crop = openCrop(pictureFile(400))
        val view = crop.binding.cropImageView
        waitFor { view.wholeImageRect }
        // The point (10, 100) lies inside the black band.
        assertEquals(Color.BLACK, view.getCroppedImage()!!.getPixel(10, 100))
        crop.binding.layoutFlip.performClick()
        // A left-right mirror moves the band to x 600..800, so the same point turns white.
        assertEquals(Color.WHITE, view.getCroppedImage()!!.getPixel(10, 100))
        crop.binding.layoutRotate.performClick()
        // A quarter turn swaps 800 by 400 into 400 by 800.
        assertEquals(400 to 800, view.getCroppedImage()!!.let { it.width to it.height })

        (crop.binding as CropActivityBinding).ivBack.performClick()
        // Back finishes the screen with RESULT_CANCELED and no result intent, so the caller
        // receives no picture.
        assertTrue(crop.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).resultCode)
        assertNull(shadowOf(crop).resultIntent)
    }

    @Test
    fun cropOfAPictureThatIsGoneShowsTheError() {
        val file = pictureFile(400)
        val crop = openCrop(file)
        waitFor { crop.binding.cropImageView.wholeImageRect }
        // The file is deleted after the view has shown it, so Done cannot complete the crop. The
        // screen then shows the error_crop_failed toast and stays open.
        file.delete()
        crop.binding.layoutDone.performClick()
        val message = RuntimeEnvironment.getApplication().getString(R.string.error_crop_failed)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == message } }
        assertFalse(crop.isFinishing)
    }

    /** Opens the crop screen as the camera does: the picture's Uri string in the extra "imageUri". */
    private fun openCrop(file: File): CropImageActivity {
        val app = RuntimeEnvironment.getApplication()
        // The screen expects the Uri as a String extra, not as a Parcelable Uri.
        val intent = Intent(app, CropImageActivity::class.java).putExtra("imageUri", Uri.fromFile(file).toString())
        return Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().get()
    }

    /** An 800 px wide PNG, white with dark text at the given baselines; with no text, a black left quarter. */
    private fun pictureFile(height: Int, vararg lines: Pair<String, Float>): File {
        val bitmap = Bitmap.createBitmap(800, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 80f }
        // The band uses the text paint, and 200 px is a quarter of the 800 px width.
        if (lines.isEmpty()) canvas.drawRect(0f, 0f, 200f, height.toFloat(), paint)
        lines.forEach { (text, baseline) -> canvas.drawText(text, 40f, baseline, paint) }
        // Every call writes the same cache file, so each new picture replaces the previous one.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picture.png")
        // PNG is lossless, which keeps the exact black and white pixels the flip test checks; the
        // quality value has no effect for PNG.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Returns the first non-null value from get. Each round runs 50 ms of queued main-looper work,
     * then sleeps 20 ms of real time so background threads can finish. It gives up after 60 s of
     * wall time.
     */
    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}

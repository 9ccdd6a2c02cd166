/*
 * Runs the camera screen end to end under Robolectric with native graphics. MainActivity opens
 * CameraFragment on first start, the picture named by the camera.picture system property is
 * captured, its text is recognised, and a local TranslateServer, whose address goes into
 * translate.base.url, translates it. setUp starts the server, reports the network as up, grants
 * the camera permission, sets remote-config defaults and clears what outlives a test; tearDown
 * stops Koin, Glide and the server and clears the property and the defaults. The helpers tap with
 * the throttle in mind, poll with waitUntil while background work runs, read the overlay and the
 * history rows, and answer activities started for a result.
 */
package photo.translator.camera.translator.ocr.translateall.ui.main.fragments

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.camera.core.TorchState
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import app.common.AppUtils
import app.media.PreferenceHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.db.Database
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.cropscreen.CropImageActivity
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultData
import photo.translator.camera.translator.ocr.translateall.utils.views.translationimage.CanvasImage
import photo.translator.camera.translator.ocr.translateall.utils.views.translationimage.CanvasText
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The camera screen as the user runs it: MainActivity opens it on first start; the camera stand-in
 * captures a picture with two lines of English text, tesseract reads it, the translate stand-in
 * (apertium) translates it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFragmentTest {
    /**
     * One application for the test instance; the DAO below is taken from it once, and setUp
     * empties its table before each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val dao = Database.getInstance(app).getTranslationDao()
    /**
     * Started in setUp and stopped in tearDown, so every test talks to a freshly started server.
     */
    private lateinit var server: translate.TranslateServer
    /**
     * Set by openCamera or directly by the permission test; answer() and navFragments() read it,
     * so they fail if no activity was built.
     */
    private lateinit var activity: MainActivity

    companion object {
        /** A Koin left running by an earlier test class would stop this class's app from starting it. */
        @JvmStatic
        @BeforeClass
        fun stopLeftoverKoin() {
            org.koin.core.context.stopKoin()
        }
    }

    @Before
    fun setUp() {
        // baseUrl() is the address the system property hands on, so the app's translate requests
        // go to this server.
        server = translate.TranslateServer.start(0)
        System.setProperty("translate.base.url", server.baseUrl())
        // The network is reported as up; the error test turns it off to get the offline message.
        TestNetwork.set(true)
        // Granted, so the camera starts without a permission prompt; the denied-permission test
        // revokes it first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The launch screen's remote-config defaults that these jobs read.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("translate_counter_value" to 2, "rating_dialog_time" to 0))
        // The tap throttle, FileProvider's roots (the last test's folders) and the database outlive a
        // test; each test starts with them fresh.
        AppUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The delete runs on a separate thread, and get() blocks until it has finished, so each
        // test starts with an empty table.
        Executors.newSingleThreadExecutor().submit { dao.deleteAllData() }.get()
    }

    @After
    fun tearDown() {
        // PhotoTranslationApp starts Koin for each test's application.
        org.koin.core.context.stopKoin()
        // Releases the Glide singleton, so the next test's application builds its own.
        com.bumptech.glide.Glide.tearDown()
        server.stop()
        // Cleared, so a test that sets no picture captures one with no text; the error test relies
        // on this.
        System.clearProperty("camera.picture")
        // An empty map drops the defaults that setUp set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /** A white picture with two black lines of English text, in the app's cache (where its FileProvider serves it). */
    private fun picture(lines: List<String> = listOf("GOOD MORNING", "THE RED HOUSE")): File {
        // 1000 by 360 pixels; with 80 px bold text, the baselines fall at y = 140 + 120·i, so 140
        // for the first line and 260 for the second.
        val bitmap = Bitmap.createBitmap(1000, 360, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 80f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 140f + 120 * i, paint) }
        // PNG is lossless, so the quality of 100 is ignored; every call overwrites the same
        // picture.png in the cache folder.
        return File(app.cacheDir, "picture.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Runs what is queued on the main looper now, without moving its clock, unlike tap's 1100 ms
     * advance.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        // Polls up to 1500 times with 20 ms sleeps, about 30 seconds of wall time; the sleep lets
        // background threads (recognition, translation, database) progress, and idle() runs what
        // they post back.
        repeat(1500) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** A tap a second after the last one (the app ignores faster taps). */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        // performClick returns true only when a click listener ran, so a view that has lost its
        // listener fails here.
        assertTrue(view.performClick())
        idle()
    }

    private fun navFragments() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    /**
     * first throws NoSuchElementException when the camera is no longer among the nav host's
     * fragments.
     */
    private fun camera() = navFragments().first { it is CameraFragment } as CameraFragment

    /** First start: MainActivity, whose home screen moves on to the camera. */
    private fun openCamera(): CameraFragment {
        // idle() lets the home screen's first navigation reach the camera before the fragment is
        // looked up.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return camera()
    }

    private fun CameraFragment.view(id: Int): View = requireView().findViewById(id)

    /**
     * Reads the overlay's translated pieces in order, trimmed; !! fails on a piece with no text.
     */
    private fun CameraFragment.shown(): List<String> = binding.translateView.translatedText.map { it.text!!.trim() }

    /** Text as read: the app keeps each recognised piece's line break, shown as a space. */
    private fun words(text: CharSequence?) = text.toString().replace(Regex("\\s+"), " ").trim()

    private fun CameraFragment.capture() {
        tap(binding.ripplePulse)
        // The wait ends either when the result bar shows or when a toast appears, so both the
        // success path and the error path finish it.
        waitUntil { binding.layoutCameraBottomResult.visibility == View.VISIBLE || ShadowToast.getLatestToast() != null }
    }

    private fun CameraFragment.openedDialog(): DialogFragment {
        idle()
        // Sheets and dialogs are shown on the fragment's child manager under the tag "show"; the
        // idle() before it lets a pending show commit.
        return childFragmentManager.findFragmentByTag("show") as DialogFragment
    }

    @Suppress("UNCHECKED_CAST")
    private fun history(): List<PhotoTranslation> {
        // An active observer makes the LiveData load; waitUntil then waits for the first value,
        // which may be an empty list.
        val live = dao.findAllHistory() as LiveData<List<PhotoTranslation>>
        live.observeForever { }
        waitUntil { live.value != null }
        return live.value!!
    }

    /** The activity the screen started for a result, answered with [resultCode] and [data]. */
    private fun answer(resultCode: Int, data: Intent?): Intent {
        // Takes the newest activity started for a result and delivers the answer with that
        // intent's request code; the started intent is returned so callers can check what was
        // opened.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        idle()
        return started.intent
    }

    /**
     * The extras a language picker sends back: a name and a code.
     */
    private fun language(name: String, code: String) =
        Intent().putExtra("language_name", name).putExtra("language_code", code).putExtra("language_position", 3)

    /**
     * The translation of both lines word by word, in the order the overlay shows its pieces.
     */
    private val wordsInSpanish = listOf("Bueno", "Mañana", "El", "Rojo", "Casa")

    @Test
    fun captureShowsTheSpanishTranslationOverThePhotoAndAddsOneHistoryRow() {
        // Set before the camera opens, so the first capture reads this picture.
        System.setProperty("camera.picture", picture().path)
        val camera = openCamera()
        assertEquals("English", camera.binding.textSource.text.toString())
        assertEquals("Spanish", camera.binding.textTarget.text.toString())
        assertEquals(View.VISIBLE, camera.binding.cameraContainer.visibility)

        camera.capture()

        // No toast means the capture took no error path.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, camera.binding.translateView.visibility)
        assertEquals(View.GONE, camera.binding.cameraContainer.visibility)
        // A CanvasText as first child means the overlay shows the translation; the more-sheet test
        // switches it to a CanvasImage for the original.
        assertTrue(camera.binding.translateView.getChildAt(0) is CanvasText)
        assertEquals(wordsInSpanish, camera.shown())
        waitUntil { history().isNotEmpty() }
        // The short sleep before re-reading catches a second row arriving late: there must be
        // exactly one.
        Thread.sleep(200)
        val rows = history()
        assertEquals(1, rows.size)
        assertEquals("Detected Language to Spanish", rows[0].titleName)
        assertEquals(wordsInSpanish, rows[0].itemData!!.map { it.text!!.trim() })
    }

    @Test
    fun captureWithoutTextOrNetworkOrTranslationShowsItsMessageAndTheLiveCameraAgain() {
        val camera = openCamera()
        // No picture is set, so this capture finds no text.
        camera.capture()
        assertEquals(app.getString(R.string.error_No_text_detected), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, camera.binding.cameraContainer.visibility)
        assertEquals(View.GONE, camera.binding.translateView.visibility)

        ShadowToast.reset()
        TestNetwork.set(false)
        // The offline message comes straight from the tap, so there is no wait for the result bar.
        tap(camera.binding.ripplePulse)
        assertEquals(app.getString(R.string.message_conversation_not_offline), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, camera.binding.progressLayout.visibility)

        repeat(50) { idle(); Thread.sleep(20) } // let the work of the captures before finish
        ShadowToast.reset()
        TestNetwork.set(true)
        // With the server gone and the network up, translation fails, and no history row is
        // written.
        server.stop()
        System.setProperty("camera.picture", picture().path)
        camera.capture()
        assertEquals(app.getString(R.string.error_translation), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, camera.binding.cameraContainer.visibility)
        assertTrue(history().isEmpty())
    }

    @Test
    fun deniedCameraAsksForSettingsAndStartsTheCameraOnReturn() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Robolectric records the request without answering it; the test delivers the denial by
        // hand with the request's own code.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val camera = camera()
        // No camera is bound while the permission is denied.
        assertNull(camera.camera)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_delete_record).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Granted before the settings screen answers, so the fragment finds the permission on
        // return.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera starts even though the result code is cancelled.
        val settings = answer(Activity.RESULT_CANCELED, null)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        assertTrue(camera.camera != null)
    }

    @Test
    fun gridAndFlashSwitchOnAndOff() {
        val camera = openCamera()
        tap(camera.binding.gridButton)
        // vsCamLines is a ViewStub binding; root is set only once the stub is inflated, so !!
        // fails if the first tap did not inflate it.
        val grid = camera.binding.vsCamLines.root!!
        assertEquals(View.VISIBLE, grid.visibility)
        tap(camera.binding.gridButton)
        assertEquals(View.GONE, grid.visibility)

        // The torch state LiveData is read once, and its value follows each flash tap.
        val torch = camera.camera!!.cameraInfo.torchState
        tap(camera.binding.iconFlash)
        assertEquals(TorchState.ON, torch.value)
        tap(camera.binding.iconFlash)
        assertEquals(TorchState.OFF, torch.value)
    }

    @Test
    fun pictureFromTheCameraGalleryIsTranslated() {
        val camera = openCamera()
        tap(camera.binding.galleryButton)
        // The authority has to match the app's FileProvider, which serves the cache folder
        // picture() writes to.
        val uri = FileProvider.getUriForFile(app, "photo.translator.camera.translator.ocr.translateall.provider", picture())
        // The gallery button starts a chooser for a result; its inner intent picks an image with
        // ACTION_OPEN_DOCUMENT, and the answer carries the picture's URI.
        val chooser = answer(Activity.RESULT_OK, Intent().setData(uri))
        val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertEquals("image/*", pick.type)

        waitUntil { camera.binding.layoutCameraBottomResult.visibility == View.VISIBLE || ShadowToast.getLatestToast() != null }
        assertEquals(wordsInSpanish, camera.shown())
    }

    @Test
    fun backGoesHomeWhichHearsTheCameraClosedAndHandsItAPictureFromItsGallery() {
        val camera = openCamera()
        // Marks the rating prompt as already shown, so seeing it again after Back proves the
        // camera close reset it.
        PreferenceHelper.getInstance(activity).putBoolean("is_action_rating_shown", true)
        tap(camera.binding.backButton)
        assertTrue(navFragments().none { it is CameraFragment })
        // Home heard the camera close: the rating prompt is due again (the interval is 0 hours).
        assertTrue(activity.supportFragmentManager.findFragmentByTag("rate_us") != null)

        val home = navFragments().first { it is MainFragment } as MainFragment
        tap(home.requireView().findViewById(R.id.gallery_button))
        val uri = FileProvider.getUriForFile(app, "photo.translator.camera.translator.ocr.translateall.provider", picture())
        // The home screen's gallery result opens a new CameraFragment, so camera() is looked up
        // again instead of reusing the popped one.
        answer(Activity.RESULT_OK, Intent().setData(uri))
        val opened = camera()
        waitUntil { opened.binding.layoutCameraBottomResult.visibility == View.VISIBLE || ShadowToast.getLatestToast() != null }
        assertEquals(wordsInSpanish, opened.shown())
    }

    @Test
    fun recognitionModeSwitchesBetweenWordsAndLines() {
        System.setProperty("camera.picture", picture().path)
        val camera = openCamera()
        camera.capture()
        // textTimer switches to line-by-line recognition; textCount below switches back to words.
        tap(camera.binding.textTimer)
        waitUntil { camera.shown().size == 2 }
        // Line by line now: apertium keeps the capitals it does not change.
        assertEquals(listOf("BUENOS DÍAS", "La CASA ROJA"), camera.shown())
        // Word mode again shows the first result; switching modes adds no history row.
        tap(camera.binding.textCount)
        assertEquals(wordsInSpanish, camera.shown())
        assertEquals(1, history().size)

        // Back to the live camera and a new photo: line by line shows its line alone, none of the first photo's.
        tap(camera.binding.backButton)
        System.setProperty("camera.picture", picture(listOf("THE RED HOUSE")).path)
        camera.capture()
        tap(camera.binding.textTimer)
        waitUntil { camera.shown().isNotEmpty() }
        assertEquals(listOf("La CASA ROJA"), camera.shown())
    }

    @Test
    fun copyShareAndLongPressHandOnTheTranslation() {
        System.setProperty("camera.picture", picture().path)
        val camera = openCamera()
        camera.capture()

        tap(camera.binding.copyButton)
        assertEquals(app.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast())
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copy joins the pieces' text; words() folds their line breaks into single spaces.
        assertEquals("Bueno Mañana El Rojo Casa", words(clip.getItemAt(0).text))

        // Taps share, then a choice in the "show" sheet, and returns the intent wrapped in the
        // chooser it starts.
        fun share(choice: Int): Intent {
            tap(camera.binding.shareButton)
            tap(camera.openedDialog().requireView().findViewById(choice))
            return shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }
        // Decodes the bitmap behind EXTRA_STREAM; use closes the stream.
        fun Intent.sharedPicture(): Bitmap = app.contentResolver.openInputStream(getParcelableExtra(Intent.EXTRA_STREAM)!!).use { BitmapFactory.decodeStream(it) }
        val translated = share(R.id.tv_share_translated_image).sharedPicture()
        val original = share(R.id.tv_share_original_image).sharedPicture()
        // The translated picture is the photo darkened under the text; the original is the white photo.
        assertTrue(Color.red(translated.getPixel(5, 5)) < 200)
        // Pixel (5, 5) is a corner away from the text: darker than red 200 in the translated
        // image, brighter than 240 in the original.
        assertTrue(Color.red(original.getPixel(5, 5)) > 240)
        val text = share(R.id.tv_share_text)
        assertEquals("text/plain", text.type)
        assertEquals("Bueno Mañana El Rojo Casa", words(text.getStringExtra(Intent.EXTRA_TEXT)))

        // The long press returns true when handled and opens the panel with both languages and
        // both texts.
        assertTrue(camera.binding.translateView.performLongClick())
        assertEquals(View.VISIBLE, camera.binding.layoutResultView.visibility)
        assertEquals("English", camera.binding.textAction.text.toString())
        assertEquals("Spanish", camera.binding.textHint.text.toString())
        assertEquals("GOOD MORNING THE RED HOUSE", words(camera.binding.textStatus.text))
        assertEquals("Bueno Mañana El Rojo Casa", words(camera.binding.textLanguage.text))
        // A tap on the panel hides it again.
        tap(camera.binding.layoutResultView)
        assertEquals(View.GONE, camera.binding.layoutResultView.visibility)
    }

    @Test
    fun languageBarOpensThePickersAndANewTargetTranslatesAgain() {
        System.setProperty("camera.picture", picture().path)
        val camera = openCamera()
        camera.capture()

        tap(camera.view(R.id.layout_camera_lang_from))
        // Spanish is chosen as the source; the picker was opened with type lang_from_ocr and the
        // current name, English.
        val from = answer(Activity.RESULT_OK, language("Spanish", "es"))
        assertEquals(LanguageActivity::class.java.name, from.component!!.className)
        assertEquals("lang_from_ocr", from.getStringExtra("type"))
        assertEquals("English", from.getStringExtra("selected_lang_name"))
        assertEquals("Spanish", camera.binding.textSource.text.toString())
        // A new source language leaves the overlay as it was.
        assertEquals(wordsInSpanish, camera.shown())

        tap(camera.view(R.id.layout_camera_lang_to))
        val to = answer(Activity.RESULT_OK, language("English", "en"))
        assertEquals("lang_to", to.getStringExtra("type"))
        assertEquals("Spanish", to.getStringExtra("selected_lang_name"))
        assertEquals("English", camera.binding.textTarget.text.toString())
        // Translated again from Spanish to English: apertium reads "RED" as the Spanish "red".
        waitUntil { camera.shown().contains("Net") }
        // The new row is written on a background thread.
        waitUntil { history().first().titleName == "Detected Language to English" }
        // Both chosen codes are stored in the settings the view model reads.
        assertEquals("es", camera.mainViewModel.getStringSetting("input_lang_code"))
        assertEquals("en", camera.mainViewModel.getStringSetting("translated_lang_code"))
    }

    @Test
    fun moreSheetTogglesTheOverlayAndOpensCropAndTheTargetPicker() {
        System.setProperty("camera.picture", picture().path)
        val camera = openCamera()
        camera.capture()

        fun choose(button: Int) {
            tap(camera.binding.menuButton)
            tap(camera.openedDialog().requireView().findViewById(button))
        }
        choose(R.id.button_show_original)
        // The original photo replaces the translated text in the overlay.
        assertTrue(camera.binding.translateView.getChildAt(0) is CanvasImage)
        choose(R.id.button_show_translation)
        assertTrue(camera.binding.translateView.getChildAt(0) is CanvasText)

        choose(R.id.button_crop)
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        // The crop screen receives the fragment's imageUri as a string extra.
        assertEquals(camera.imageUri.toString(), crop.getStringExtra("imageUri"))
        choose(R.id.button_translate_to)
        val to = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LanguageActivity::class.java.name, to.component!!.className)
        assertEquals("lang_to", to.getStringExtra("type"))
    }

    @Test
    fun translateOpensThePurchaseScreenAtTheCounterAndThenTheResultScreen() {
        System.setProperty("camera.picture", picture().path)
        // With an interval of 2, the fourth count ends a cycle: the purchase screen comes first.
        PreferenceHelper.getInstance(app).putInt("translate_counter_value", 4)
        val camera = openCamera()
        camera.capture()

        tap(camera.binding.translateButton)
        // The purchase screen is answered as cancelled, without buying.
        val purchase = answer(Activity.RESULT_CANCELED, null)
        assertEquals(PurchaseActivity::class.java.name, purchase.component!!.className)
        // Back from the purchase screen without buying, the result screen opens; the next tap opens it at once.
        tap(camera.binding.translateButton)
        // generateSequence stops at the first null, so it drains every remaining started intent.
        // The purchase intent already answered is still in this queue, so it appears next to the
        // two result-screen intents; sorting makes the check ignore their order.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(listOf(PurchaseActivity::class.java.name, ResultActivity::class.java.name, ResultActivity::class.java.name),
            started.map { it.component!!.className }.sorted())
        val result = started.first { it.component!!.className == ResultActivity::class.java.name }
        assertEquals("camera", result.getStringExtra("from"))
        // The result screen gets the recognised and translated text as one ResultData, with both
        // language names and codes.
        val data = result.getParcelableExtra<ResultData>("result_data")!!
        assertEquals("GOOD MORNING THE RED HOUSE", words(data.inputText))
        assertEquals("Bueno Mañana El Rojo Casa", words(data.translatedText))
        assertEquals(listOf("English", "Spanish", "en", "es"),
            listOf(data.sourceLanguageName, data.targetLanguageName, data.sourceLanguageCode, data.targetLanguageCode))
    }
}

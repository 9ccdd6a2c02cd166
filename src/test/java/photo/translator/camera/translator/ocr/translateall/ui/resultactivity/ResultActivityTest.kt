/*
 * Runs ResultActivity under Robolectric against a local translation server started for each test,
 * whose address reaches the app through the system property translate.base.url. open() starts the
 * screen the way the camera screen does, with a ResultData holding the input, its translation, and
 * the source and target names and codes. Retranslations travel over a real socket, so waitUntil
 * alternates idling the main looper with short real sleeps until the views change. Further tests
 * cover speech, the clipboard, language picks answered as LanguageActivity would answer them, and
 * offline behaviour through TestNetwork.
 */
package photo.translator.camera.translator.ocr.translateall.ui.resultactivity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.inputmethod.EditorInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    private lateinit var server: translate.TranslateServer

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, so tests never contend for a fixed one.
        server = translate.TranslateServer.start(0)
        // Set before any screen opens, so the app is pointed at this test's server.
        System.setProperty("translate.base.url", server.baseUrl())
        // Online by default; the offline test switches the network off itself.
        TestNetwork.set(true)
    }

    @After
    fun stop() {
        // Stops the server so its port does not outlive the test.
        server.stop()
        // PhotoTranslationApp starts Koin for each test's application.
        org.koin.core.context.stopKoin()
    }

    /** The screen as the camera screen opens it: the recognised text and its translation. */
    private fun open(data: ResultData = ResultData("hello world", "hola Mundo", "English", "Spanish", "en", "es")): ResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java)
            .putExtra("result_data", data).putExtra("from", "camera")
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Up to 500 rounds with a 20 ms sleep each, about ten seconds, before failing with "timed
        // out".
        repeat(500) {
            // Idling first lets main-thread callbacks from the server's reply run before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun ResultActivity.shown() = binding.textStatus.text.toString()

    /** Taps a language name, then answers the language list as LanguageActivity does. */
    private fun ResultActivity.pick(name: View, language: String, code: String) {
        name.performClick()
        // The click must start LanguageActivity for a result, or the test fails here.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, request.intent.component!!.className)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("language_name", language).putExtra("language_code", code))
        // Runs the result handling before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheLanguagesTheTextAndItsTranslation() {
        val activity = open()
        with(activity.binding) {
            assertEquals("English", tvResultLangSrc.text.toString())
            assertEquals("Spanish", tvResultLangTar.text.toString())
            assertEquals("hello world", tvResultInput.text.toString())
            assertEquals("hola Mundo", textStatus.text.toString())
            assertEquals(View.VISIBLE, ivSpeakerTarget.visibility)
        }
    }

    @Test
    fun anEditedInputIsTranslatedAgain() {
        val activity = open()
        // Tapping the top container opens the editor prefilled with the current input.
        activity.binding.layoutContainerTop.performClick()
        assertEquals("hello world", activity.binding.etInputTop.text.toString())
        activity.binding.etInputTop.setText("good morning")
        // The keyboard offers Done (not Enter) and sends it through the field's input connection.
        val info = EditorInfo()
        val connection = activity.binding.etInputTop.onCreateInputConnection(info)!!
        // Done is requested and Enter is not suppressed, so the keyboard offers Done.
        assertEquals(EditorInfo.IME_ACTION_DONE, info.imeOptions and EditorInfo.IME_MASK_ACTION)
        assertEquals(0, info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION)
        connection.performEditorAction(EditorInfo.IME_ACTION_DONE)
        // The shown input updates at once; the translation arrives later from the server.
        assertEquals("good morning", activity.binding.tvResultInput.text.toString())
        // containerResult becomes visible when the new translation has arrived.
        waitUntil { activity.binding.containerResult.visibility == View.VISIBLE }
        assertEquals("buenos días", activity.shown())
        assertEquals(View.GONE, activity.binding.progressResult.visibility)
    }

    @Test
    fun theSpeakerReadsTheTranslationInItsLanguage() {
        val activity = open()
        activity.binding.ivSpeakerTarget.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("hola Mundo", tts.lastSpokenText)
        // Spoken in the locale of the target code.
        assertEquals(Locale("es"), tts.currentLanguage)
        assertEquals(activity.getString(R.string.speaking), ShadowToast.getTextOfLatestToast())

        // A language with its own country: Arabic is spoken as Arabic of Saudi Arabia.
        open(ResultData("hello world", "مرحبا بالعالم", "English", "Arabic", "en", "ar")).binding.ivSpeakerTarget.performClick()
        // Arabic gets the locale ar-SA, not the bare language code.
        assertEquals(Locale("ar", "SA"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentLanguage)
    }

    @Test
    fun copyPutsTheTranslationOnTheClipboard() {
        val activity = open()
        activity.binding.iconCopy.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hola Mundo", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNewTargetLanguageTranslatesAgainOrShowsTheError() {
        val activity = open(ResultData("hola mundo", "bonjour le monde", "Spanish", "French", "es", "fr"))
        // Changing the target retranslates the same input through the server.
        activity.pick(activity.binding.tvResultLangTar, "English", "en")
        waitUntil { activity.binding.containerResult.visibility == View.VISIBLE }
        assertEquals("English", activity.binding.tvResultLangTar.text.toString())
        assertEquals("hello World", activity.shown())

        // A source language is only noted; the next target change uses the new pair.
        activity.pick(activity.binding.tvResultLangSrc, "English", "en")
        assertEquals("English", activity.binding.tvResultLangSrc.text.toString())
        // The pair is now English to French on "hola mundo"; the server's answer is expected to
        // end in the error toast.
        activity.pick(activity.binding.tvResultLangTar, "French", "fr")
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_translation) }
        assertEquals(View.GONE, activity.binding.progressResult.visibility)
        // After the failure, the busy flag is cleared along with the spinner.
        assertTrue(!activity.isTranslating)
    }

    @Test
    fun offlineClearAndUnspokenLanguages() {
        // Offline before the screen opens.
        TestNetwork.set(false)
        val activity = open(ResultData("hello world", "Helo byd", "English", "Welsh", "en", "cy"))
        // Welsh has no voice: its speaker is hidden, English keeps one.
        assertEquals(View.GONE, activity.binding.ivSpeakerTarget.visibility)
        assertEquals(View.VISIBLE, activity.binding.ivSpeakerInput.visibility)

        activity.binding.layoutContainerTop.performClick()
        // The clear icon shows while the editor holds text.
        assertEquals(View.VISIBLE, activity.binding.iconFilter.visibility)
        activity.binding.iconFilter.performClick()
        assertEquals("", activity.binding.etInputTop.text.toString())
        assertEquals(View.GONE, activity.binding.iconFilter.visibility)

        activity.binding.etInputTop.setText("good morning")
        activity.binding.actionTranslate.performClick()
        // Offline, translating shows the no-internet toast and keeps the earlier translation.
        assertEquals(activity.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals("Helo byd", activity.shown())
    }
}

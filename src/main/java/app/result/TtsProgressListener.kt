/*
 * Forwards text-to-speech progress events to the result screen: each event posts a UiRunnable
 * carrying the activity and an event code, run on the UI thread because these callbacks may arrive
 * off it.
 */
package app.result

import android.speech.tts.UtteranceProgressListener
import app.runner.UiRunnable
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

/**
 * Utterance Progress Listener for TTS
 */
class TtsProgressListener(val activity: ResultActivity) : UtteranceProgressListener() {

    companion object {
        /**
         * Event codes are offsets from this base: 8 error, 9 stop, 10 start, 11 done.
         */
        const val INITIAL_ID: Int = 0
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        // Only defers to the framework default, which forwards to the one-argument onError,
        // posting code 8.
        super.onError(utteranceId, errorCode)
    }

    /**
     * On Stop
     */
    override fun onStop(utteranceId: String?, interrupted: Boolean) {
        super.onStop(utteranceId, interrupted)
        activity.runOnUiThread(UiRunnable(
            activity,
            INITIAL_ID + 9
        ))

    }

    /**
     * On Start
     */
    override fun onStart(utteranceId: String) {
        activity.runOnUiThread(UiRunnable(
            activity,
            INITIAL_ID + 10
        ))
    }

    /**
     * On Error
     */
    override fun onError(utteranceId: String) {
        activity.runOnUiThread(UiRunnable(
            activity,
            INITIAL_ID + 8
        ))

    }

    /**
     * On Done
     */
    override fun onDone(utteranceId: String) {
        activity.runOnUiThread(UiRunnable(
            activity,
            INITIAL_ID + 11
        ))

    }
}

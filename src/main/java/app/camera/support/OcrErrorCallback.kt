package app.camera.support

import android.app.Activity
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import com.google.mlkit.vision.text.Text
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * Handles empty recognition results and failures; kind selects the input type and the message
 * shown.
 */
internal class OcrErrorCallback : (Any?) -> Unit {
    private val fragment: CameraFragment
    private val activity: Activity
    private val kind: Int

    constructor(fragment: CameraFragment, activity: MainActivity, kind: Int) {
        this.fragment = fragment
        this.activity = activity
        this.kind = kind
    }

    /**
     * Sets the same fields as the other constructor; only the argument order differs.
     */
    constructor(activity: MainActivity, fragment: CameraFragment, kind: Int) {
        this.fragment = fragment
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val visionText = p1 as FirebaseVisionDocumentText
                // Document text with at least one block goes on to translation. An empty
                // result logs the failure, shows the no-text error and deletes the temp file.
                if (visionText.blocks.isNotEmpty()) {
                    fragment.recognizeResult(documentText = visionText)
                } else {
                    AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_fail")
                    val msg = activity.resources.getString(R.string.error_No_text_detected)
                    fragment.showToastAndReset(msg)
                    fragment.file?.delete()
                }
            }

            // The failure value is the recognizer's exception, or true when the call could not
            // be set up; either way the same report follows.
            1 -> reportFailure(p1)

            2 -> {
                val visionText = p1 as Text
                // The ML Kit text goes on to translation the same way.
                if (visionText.textBlocks.isNotEmpty()) {
                    fragment.recognizeResult(visionText = visionText)
                } else {
                    AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_fail")
                    val msg = activity.resources.getString(R.string.error_No_text_detected)
                    fragment.showToastAndReset(msg)
                    fragment.file?.delete()
                }
            }

            3 -> reportFailure(p1)

            4 -> reportFailure(p1)

            else -> reportFailure(p1)
        }
    }

    /**
     * The failure value is never read. Kinds 1 and 3 log and report that no text was found. Kind 4
     * and all others report a translation error without logging. Every path deletes the temp file
     * if one exists.
     */
    private fun reportFailure(p1: Any?) {
        when (kind) {
            1, 3 -> {
                AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_fail")
                val msg = activity.resources.getString(R.string.error_No_text_detected)
                fragment.showToastAndReset(msg)
                fragment.file?.delete()
            }

            4 -> {
                val msg = activity.resources.getString(R.string.error_translation)
                fragment.showToastAndReset(msg)
                fragment.file?.delete()
            }

            else -> {
                val msg = activity.resources.getString(R.string.error_translation)
                fragment.showToastAndReset(msg)
                fragment.file?.delete()
            }
        }
    }
}

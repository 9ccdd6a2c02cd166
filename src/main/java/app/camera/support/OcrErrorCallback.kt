package app.camera.support

import android.app.Activity
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import i7.Text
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
                // Document text with at least one block goes on with result code 2. An empty
                // result logs the failure, shows the no-text error and deletes the temp file.
                if (visionText.blocks.isNotEmpty()) {
                    CameraFragment.handleResult(fragment, visionText, null, 2)
                } else {
                    AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_fail")
                    val msg = activity.resources.getString(R.string.error_No_text_detected)
                    CameraFragment.showError(fragment, msg)
                    fragment.tempFile?.delete()
                }
            }

            // Casts to Boolean and calls the private overload, not this method.
            1 -> invoke(p1 as Boolean)

            2 -> {
                val visionText = p1 as Text
                // The Text input goes on with result code 1 instead.
                if (visionText.textBlocks.isNotEmpty()) {
                    CameraFragment.handleResult(fragment, null, visionText, 1)
                } else {
                    AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_fail")
                    val msg = activity.resources.getString(R.string.error_No_text_detected)
                    CameraFragment.showError(fragment, msg)
                    fragment.tempFile?.delete()
                }
            }

            3 -> invoke(p1 as Boolean)

            4 -> invoke(p1 as Boolean)

            else -> invoke(p1 as Boolean)
        }
    }

    /**
     * The Boolean value is never read. Kinds 1 and 3 log and report that no text was found. Kind 4
     * and all others report a translation error without logging. Every path deletes the temp file
     * if one exists.
     */
    private fun invoke(p1: Boolean) {
        when (kind) {
            1, 3 -> {
                AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_fail")
                val msg = activity.resources.getString(R.string.error_No_text_detected)
                CameraFragment.showError(fragment, msg)
                fragment.tempFile?.delete()
            }

            4 -> {
                val msg = activity.resources.getString(R.string.error_translation)
                CameraFragment.showError(fragment, msg)
                fragment.tempFile?.delete()
            }

            else -> {
                val msg = activity.resources.getString(R.string.error_translation)
                CameraFragment.showError(fragment, msg)
                fragment.tempFile?.delete()
            }
        }
    }
}

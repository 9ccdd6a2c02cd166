/*
 * Passes a successful language-picker result's data to the result screen, keyed by kind.
 */
package app.result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

class LanguagePickResultCallback(
    val activity: ResultActivity,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 0 stores under lang_from; any other kind under lang_to. Cancelled results or
            // null data are ignored.
            0 -> if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { activity.applyLanguageResult("lang_from", it) }
            }
            else -> if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { activity.applyLanguageResult("lang_to", it) }
            }
        }
    }
}

/*
 * Click handler for a rename dialog. It reads the trimmed name from the field. If the name is
 * non-empty, it starts renameTranslationJob with the view model, record and dialog on an IO
 * coroutine. An empty or whitespace-only name shows a short toast and leaves the dialog open.
 */
package app.translation.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import app.common.AppUtils

class SaveNameClickListener(
    val nameInput: AppCompatEditText,
    val activity: Activity,
    val viewModel: TranslationViewModel,
    val photoTranslation: PhotoTranslation,
    val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val name = nameInput.text.toString().trim()
        if (name.isNotEmpty()) {
            // Each click builds its own scope and nothing here cancels it, so repeated taps launch
            // one job per tap.
            CoroutineScope(Dispatchers.IO).launch { renameTranslationJob(viewModel, photoTranslation, name, dialog) }
        } else {
            val string = activity.getString(R.string.msg_enter_name)
            AppUtils.showShortToast(activity, string)
        }
    }
}

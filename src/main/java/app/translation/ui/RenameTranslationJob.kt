/*
 * Renames a stored translation record through the view model's repository on the caller's
 * coroutine context, then dismisses the dialog on the main thread.
 */
package app.translation.ui

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

suspend fun renameTranslationJob(
    viewModel: TranslationViewModel,
    record: PhotoTranslation,
    newName: String,
    dialog: Dialog
) {
    val repo = viewModel.repository
    // The record must already have an id, so a record that was never stored throws here before any
    // rename is attempted.
    val intValue = record.id!!
    repo.renameTranslation(intValue, newName)
    withContext(Dispatchers.Main) {
        dialog.dismiss()
    }
}

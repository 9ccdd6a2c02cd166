/*
 * Extension on TranslationViewModel that runs a TranslatorSaveJob for the given record on the IO
 * dispatcher, suspending the caller until execute returns.
 */
package app.translation.ui

import data.TranslatorSaveJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

suspend fun TranslationViewModel.saveTranslation(translation: PhotoTranslation) {
    withContext(Dispatchers.IO) {
        TranslatorSaveJob(this@saveTranslation.repository, translation).execute()

    }
}

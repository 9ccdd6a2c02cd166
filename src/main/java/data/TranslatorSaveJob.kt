package data

import app.translator.viewmodel.TranslatorViewModel
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

/** Writes a changed translation over its stored row; execute() runs on the caller's thread. */
class TranslatorSaveJob(
    private val repository: TranslatorViewModel,
    private val translation: PhotoTranslation
) {
    fun execute() {
        repository.translationDao.updateModel(translation)
    }
}

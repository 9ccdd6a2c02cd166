/*
 * Runs language writes on the IO dispatcher, so callers can suspend without blocking their own
 * thread. updateSourceLanguage asks the repository to delete the given language, while
 * updateTargetLanguage asks it to insert one.
 */
package languages

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import photo.translator.camera.translator.ocr.translateall.db.Language

import app.translator.viewmodel.TranslatorViewModel

class LanguageViewModel(val repo: TranslatorViewModel) : ViewModel() {

    suspend fun updateSourceLanguage(language: Language) {
        withContext(Dispatchers.IO) {
            repo.deleteLanguage(language)
        }
    }

    suspend fun updateTargetLanguage(language: Language) {
        withContext(Dispatchers.IO) {
            repo.insertLanguage(language)
        }
    }
}

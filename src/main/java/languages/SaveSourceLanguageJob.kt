/*
 * Lets LanguageActivity save a source language by calling its view model's updateSourceLanguage
 * from a coroutine.
 */
package languages

import photo.translator.camera.translator.ocr.translateall.db.Language
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity

suspend fun LanguageActivity.saveSourceLanguage(language: Language) {
    viewModel.updateSourceLanguage(language)
}

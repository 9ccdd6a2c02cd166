/*
 * Lets LanguageActivity save a target language by calling its view model's updateTargetLanguage
 * from a coroutine.
 */
package languages

import photo.translator.camera.translator.ocr.translateall.db.Language
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity

suspend fun LanguageActivity.saveTargetLanguage(language: Language) {
    viewModel.updateTargetLanguage(language)
}

package app.translator.viewmodel

import photo.translator.camera.translator.ocr.translateall.utils.views.TextPosition
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText

/**
 * What an overlay translation (TranslateTask mode 0) reports to. Line i of the text sent belongs
 * to textPositions[i]; each translated line goes into translatedTexts, and then listener gets the
 * list and tag (the text sent). onTranslatedSuccess is the failure signal: it gets true when
 * nothing came back.
 */
class ResultCollector(
    val onTranslatedSuccess: ((Any?) -> Unit)?,
    val textPositions: List<TextPosition>,
    val translatedTexts: ArrayList<TranslatedText>,
    val listener: ((Any?, Any?) -> Unit)?,
    val tag: String
)

package photo.translator.camera.translator.ocr.translateall.utils.views

import android.graphics.Rect

/**
 * One recognised piece of text: what was read (originalText), its translation (text) and its box
 * in bitmap pixels. Stored as JSON in PhotoTranslation.itemData, so the field names stay.
 */
data class TranslatedText(
    val originalText: String?,
    val text: String?,
    val boundingBox: Rect?
)

/*
 * Pairs a point and a text size with a bounding Rect.
 */
package photo.translator.camera.translator.ocr.translateall.utils.views

import android.graphics.Rect

data class TextPosition(
    val x: Float,
    val y: Float,
    val textSize: Float,
    val rect: Rect
)

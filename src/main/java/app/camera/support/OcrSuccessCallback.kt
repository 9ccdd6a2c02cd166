/*
 * Implements a two-argument function object that hands a list of translated text boxes to
 * CameraFragment.onTranslationResult and then logs the recognizeText_shown_success event through
 * the activity. The first argument is the box list and the second must be a String; both kinds
 * follow the same path.
 */
package app.camera.support

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText

internal class OcrSuccessCallback(
    private val fragment: CameraFragment,
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * p1 must be a List and p2 a String; either wrong type throws ClassCastException before the
     * fragment is called.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val boxes = p1 as List<*>
                showResults(p2 as String, boxes)
            }

            else -> {
                val boxes = p1 as List<*>
                showResults(p2 as String, boxes)
            }
        }
    }

    /**
     * The cast does not check elements, so a non-TranslatedText fails only where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun showResults(p1: String, p2: List<*>) {
        when (kind) {
            0 -> {
                fragment.onTranslationResult(p2 as List<TranslatedText>)
                AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_success")
            }

            else -> {
                fragment.onTranslationResult(p2 as List<TranslatedText>)
                AppUtils.logAnalyticsEvent(activity, "recognizeText_shown_success")
            }
        }
    }
}

/*
 * Switches the camera fragment's text recognition between two modes on click. Each switch keeps
 * recognitionMode, isParagraphMode and the two segment backgrounds in step, then refreshes the
 * translation. Each mode branch does nothing when its mode is already active, so repeated taps
 * neither refresh nor log an analytics event.
 */
package app.camera.support

import android.view.View

import app.common.AppUtils

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

// Types 0 and 1 switch between line and paragraph recognition; any other type hides the result view.
internal class RecognitionModeClickListener(
    private val fragment: CameraFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                if (fragment.recognitionMode != 0) {
                    val newMode = 0
                    fragment.recognitionMode = 0
                    fragment.binding.textCount.setBackgroundResource(R.drawable.bg_segment_selected_left)
                    fragment.binding.textTimer.setBackgroundResource(R.drawable.bg_segment_un_selected_right)
                    // The flag is derived from the new mode, so mode 0 gives false and mode 1
                    // gives true.
                    fragment.isParagraphMode = newMode == 1
                    fragment.refreshTranslation()
                    // When mContext is null the event is not logged, but the mode change above has
                    // already been applied.
                    fragment.mContext?.let { AppUtils.logAnalyticsEvent(it, "recognizeText_byLine_btn_press") }
                }
            }

            1 -> {
                if (fragment.recognitionMode != 1) {
                    val newMode = 1
                    fragment.recognitionMode = 1
                    fragment.binding.textCount.setBackgroundResource(R.drawable.bg_segment_un_selected_left)
                    fragment.binding.textTimer.setBackgroundResource(R.drawable.bg_segment_selected_right)
                    fragment.isParagraphMode = newMode == 1
                    fragment.refreshTranslation()
                    fragment.mContext?.let { AppUtils.logAnalyticsEvent(it, "recognizeText_byParagraph_btn_press") }
                }
            }

            else -> {
                // Any other type leaves recognitionMode untouched and only hides the result
                // layout.
                AppUtils.setGone(fragment.binding.layoutResultView)
            }
        }
    }
}

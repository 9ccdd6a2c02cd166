/*
 * Implements a one-argument function object that acts on a CameraFragment, with the integer kind
 * fixed at construction choosing the branch on each call. Kinds 0, 2 and 3 hide ad views. Kind 1
 * takes a captured Bitmap, swaps the camera preview for the translate view showing that image, and
 * starts text detection on it. Any other kind restyles the progress layout and the status and
 * language texts with the small background and the dialog text colour.
 */
package app.camera.support

import android.graphics.Bitmap
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment
import androidx.core.content.ContextCompat

/**
 * Single-argument callbacks used by [CameraFragment]; [kind] selects which one runs.
 */
internal class CameraStateCallback(
    private val fragment: CameraFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // The argument must be a String or the cast throws ClassCastException.
            0 -> updateAdVisibility(p1 as String)
            1 -> {
                // A non-Bitmap argument throws ClassCastException here, before any view is
                // changed.
                val bmp = p1 as Bitmap
                with(fragment) {
                    // The captured bitmap replaces the preview. The translate view is reset before
                    // the image is set, and recognition starts last.
                    startProcessing()
                    AppUtils.setVisible(binding.progressLayout)
                    AppUtils.setVisible(binding.translateView)
                    clearTranslatedText()
                    binding.translateView.setImage(bmp)
                    AppUtils.setGone(binding.gridButton)
                    AppUtils.setGone(binding.cameraContainer)
                    detectText(bmp)
                }
            }
            2 -> updateAdVisibility(p1 as String)
            3 -> updateAdVisibility(p1 as String)
            else -> {
                // Only the type is checked, so a non-Boolean throws; true and false get the same
                // styling below.
                p1 as Boolean
                // Each requireMainActivity result is force-unwrapped, so a null result throws
                // NullPointerException partway through the restyling.
                fragment.binding.layoutProgress.background = ContextCompat.getDrawable(AppUtils.requireMainActivity(fragment)!!, R.drawable.bg_small)
                fragment.binding.textStatus.setTextColor(ContextCompat.getColor(AppUtils.requireMainActivity(fragment)!!, R.color.dialog_text_color))
                fragment.binding.textLanguage.setTextColor(ContextCompat.getColor(AppUtils.requireMainActivity(fragment)!!, R.color.dialog_text_color))
            }
        }
    }

    private fun updateAdVisibility(message: String) {
        // Re-checks kind, so the branch matches the caller's: kind 0 hides both translated and
        // body ads, and kind 3 falls into else and hides the same camera ad as kind 2.
        when (kind) {
            0 -> {
                AppUtils.setGone(fragment.binding.adTranslated)
                AppUtils.setGone(fragment.binding.adBody)
            }
            2 -> {
                AppUtils.setGone(fragment.binding.adCamera)
            }
            else -> {
                AppUtils.setGone(fragment.binding.adCamera)
            }
        }
    }
}

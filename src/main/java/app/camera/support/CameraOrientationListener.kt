package app.camera.support

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * Follows how the phone is held while the camera screen is started, so a still is taken upright
 * for the way the phone is turned.
 */
class CameraOrientationListener(
    private val fragment: CameraFragment,
    context: Context?
) : OrientationEventListener(context) {

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        // The device's angle (clockwise from upright) gives the display rotation it matches.
        val rotation = when (orientation) {
            in 45 until 135 -> Surface.ROTATION_270
            in 135 until 225 -> Surface.ROTATION_180
            in 225 until 315 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }
        fragment.imageCapture?.setTargetRotation(rotation)
    }
}

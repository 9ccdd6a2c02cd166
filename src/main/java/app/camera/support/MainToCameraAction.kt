package app.camera.support

import android.os.Bundle
import androidx.navigation.NavDirections
import photo.translator.camera.translator.ocr.translateall.R

/**
 * actionId is always the main-to-camera navigation action, and only action varies; it reaches
 * the camera screen as its "source" argument (CameraFragmentArgs).
 */
data class MainToCameraAction(
    val action: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_cameraFragment

    override fun getArguments(): Bundle = Bundle().apply { putString("source", action) }

    override fun toString(): String = "ActionMainFragmentToCameraFragment(action=$action)"
}

package app.camera.support

import photo.translator.camera.translator.ocr.translateall.R

/**
 * actionId is always the main-to-camera navigation action, and only action varies.
 */
data class MainToCameraAction(
    val action: String
) {
    val actionId: Int = R.id.action_mainFragment_to_cameraFragment

    override fun toString(): String = "ActionMainFragmentToCameraFragment(action=$action)"
}

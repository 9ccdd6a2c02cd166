package app.camera.support

/** What the camera screen did last that onResume follows up: a share asks for a rating once. */
enum class CameraAction {
    NONE,
    CLICK_SHARE
}

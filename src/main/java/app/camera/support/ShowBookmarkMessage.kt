package app.camera.support

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

/**
 * Shows the favourite added/removed message; nothing when the fragment has no main activity.
 * Callers run it on the main thread.
 */
internal fun showBookmarkMessage(fragment: MainFragment, message: String) {
    val mainActivity = AppUtils.requireMainActivity(fragment)
    if (mainActivity != null) {
        AppUtils.showShortToast(mainActivity, message)
    }
}

/*
 * Either rating outcome first stores "is_action_rating_done" as true. A positive rating then opens
 * the store listing for this package, and a negative one starts a feedback email. Cancelling does
 * nothing and stores nothing.
 */
package app.camera.support

import app.common.AppUtils
import app.media.PreferenceHelper
import app.rating.RatingDialogListener

import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

internal class RatingDialogCallback(
    private val fragment: CameraFragment,
    private val activity: MainActivity,
) : RatingDialogListener {
    override fun onRatingResult(rating: Boolean) {
        PreferenceHelper.with(activity).putBoolean("is_action_rating_done", true)
        if (rating) {
            AppUtils.openPlayStore(activity, activity.getPackageName())
        } else {
            AppUtils.sendFeedbackEmail(activity)
        }
    }

    override fun onCancel() = Unit
}

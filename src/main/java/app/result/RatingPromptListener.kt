/*
 * Reacts to the rating dialog's answer on the result screen; cancelling does nothing.
 */
package app.result

import app.common.AppUtils
import app.media.PreferenceHelper
import app.rating.RatingDialogListener
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

class RatingPromptListener(val activity: ResultActivity) : RatingDialogListener {
    override fun onCancel() = Unit
    override fun onRatingResult(openPlayStore: Boolean) {
        // The flag is saved before either branch, so both the Play Store path and the feedback
        // email path mark rating as done.
        PreferenceHelper.getInstance(activity).putBoolean("is_action_rating_done", true)
        if (openPlayStore) AppUtils.openPlayStore(activity, activity.packageName)
        else AppUtils.sendFeedbackEmail(activity)
    }
}

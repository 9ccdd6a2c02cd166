/*
 * Shows the single-translation delete message as a short toast, but only when the fragment's main
 * activity is available. The text itself is read from the passed activity.
 */
package app.camera.support

import android.app.Activity

import app.common.AppUtils

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

internal fun showDeleteToast(fragment: MainFragment, activity: Activity) {
    val mainActivity = AppUtils.requireMainActivity(fragment)
    if (mainActivity != null) {
        val message = activity.getString(R.string.msg_delete_translation)
        AppUtils.showShortToast(mainActivity, message)
    }
}

package app.camera.support

import android.app.Activity

import java.util.ArrayList

import app.common.AppUtils

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

internal fun deleteResultMessage(
    fragment: MainFragment,
    translations: ArrayList<PhotoTranslation>,
    activity: Activity,
) {
    // The selection is cleared whatever the count. The plural message is used for more than one
    // item, and the singular for one or none.
    fragment.historyAdapter.clearSelection()
    val message =
        if (translations.size > 1) {
            activity.getString(R.string.msg_delete_translations)
        } else {
            activity.getString(R.string.msg_delete_translation)
        }
    val mainActivity = AppUtils.requireMainActivity(fragment)
    if (mainActivity != null) {
        AppUtils.showShortToast(mainActivity, message)
    }
}

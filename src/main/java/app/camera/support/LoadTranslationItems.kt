package app.camera.support

import android.app.Activity
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

/**
 * Runs on the main thread after each record of a multi-delete is gone (the list itself follows
 * the database). The first call ends the selection and shows one message for the whole batch;
 * later calls find selection mode already off and do nothing.
 */
internal fun loadTranslationItems(
    fragment: MainFragment,
    arrayList: ArrayList<PhotoTranslation>,
    activity: Activity,
) {
    if (fragment.historyAdapter.selectionMode) {
        deleteResultMessage(fragment, arrayList, activity)
    }
}

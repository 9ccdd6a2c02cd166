/*
 * Writes the translation through the view model's insertTranslation, then deletes its image file
 * only when isOldData is 0. It then switches to the main dispatcher to show the delete toast,
 * because Android toasts need a looper thread such as main.
 */
package app.camera.support

import android.app.Activity

import androidx.core.net.toUri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

internal suspend fun deleteTranslation(
    fragment: MainFragment,
    translation: PhotoTranslation,
    activity: Activity,
) {
    fragment.mainViewModel.insertTranslation(translation)
    if (translation.isOldData == 0) {
        val file = File(translation.imageUri!!.toUri().path!!)
        if (file.exists()) file.delete()
    }
    withContext(Dispatchers.Main) {
        showDeleteToast(fragment, activity)
    }
}

/*
 * Hands the translation to the view model's insertTranslation and deletes its image file when
 * isOldData is 0. It then switches to the main dispatcher to rebuild the list from items through
 * loadTranslationItems.
 */
package app.camera.support

import android.app.Activity
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment
import java.io.File

suspend fun deleteTranslation(
    fragment: MainFragment,
    translation: PhotoTranslation,
    items: ArrayList<PhotoTranslation>,
    activity: Activity
) {
    fragment.mainViewModel.insertTranslation(translation)
    if (translation.isOldData == 0) {
        // imageUri and its path must be non-null here, or !! throws NullPointerException and the
        // list reload never runs.
        val uriString = translation.imageUri!!
        val imageUri = uriString.toUri()
        val imageFile = File(imageUri.path!!)
        if (imageFile.exists()) {
            imageFile.delete()
        }
    }
    withContext(Dispatchers.Main) {
        loadTranslationItems(
            fragment = fragment,
            arrayList = items,
            activity = activity
        )
    }
}

/*
 * Passes the item to the view model, then deletes the file at its imageUri when isOldData is 0,
 * and last shows a toast on the main thread.
 */
package favorites

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity
import java.io.File

// Removes the record, deletes its image file for new-format data and confirms on the main thread

internal class DeleteTranslationSuspendLambda(private val `$item`: PhotoTranslation, private val `$activity`: FavoritesActivity) {
    suspend fun invoke() {
        `$activity`.viewmodel.insertTranslation(`$item`)
        if(`$item`.isOldData == 0){
            // Throws if imageUri or its parsed path is null; a file that does not exist is
            // skipped.
            val mediaFile = File(Uri.parse(`$item`.imageUri!!).path!!)
            if (mediaFile.exists()) {
                mediaFile.delete()
            }
        }
        withContext(Dispatchers.Main) { DeletedToastSuspendLambda(`$activity`).invoke() }
    }
}

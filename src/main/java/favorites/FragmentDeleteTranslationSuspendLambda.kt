package favorites

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment
import java.io.File

// Removes the record from the fragment and confirms on the main thread

internal class FragmentDeleteTranslationSuspendLambda(private val `$item`: PhotoTranslation, private val `$fragment`: FavoritesFragment) {
    suspend fun invoke() {
        // As on the activity, records with isOldData 0 also lose their image file. The toast waits
        // until this call returns.
        `$fragment`.viewmodel.insertTranslation(`$item`)
        if (`$item`.isOldData == 0) {
            val mediaFile = File(Uri.parse(`$item`.imageUri!!).path!!)
            if (mediaFile.exists()) {
                mediaFile.delete()
            }
        }
        withContext(Dispatchers.Main) { FragmentDeletedToastSuspendLambda(`$fragment`).invoke() }
    }
}

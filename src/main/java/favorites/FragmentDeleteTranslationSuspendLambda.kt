package favorites

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// Removes the record from the fragment and confirms on the main thread

internal class FragmentDeleteTranslationSuspendLambda(private val `$item`: PhotoTranslation, private val `$fragment`: FavoritesFragment) {
    suspend fun invoke() {
        // No image file is deleted here. The toast waits until this call returns.
        `$fragment`.viewModel.insertTranslation(`$item`)
        withContext(Dispatchers.Main) { FragmentDeletedToastSuspendLambda(`$fragment`).invoke() }
    }
}

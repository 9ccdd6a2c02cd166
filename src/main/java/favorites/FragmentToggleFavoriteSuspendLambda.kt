package favorites

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// Toggles the bookmark of an item from the fragment, then shows the matching message on the main thread

internal class FragmentToggleFavoriteSuspendLambda(private val `$item`: PhotoTranslation, private val `$fragment`: FavoritesFragment) {
    suspend fun invoke() {
        // The message is chosen before the toggle, so a current favorite shows the removed text.
        val msg = if (`$item`.isFavorite) {
            `$fragment`.getString(R.string.msg_bookmark_removed)
        } else {
            `$fragment`.getString(R.string.msg_bookmark_added)
        }
        `$fragment`.viewmodel.toggleFavorite(`$item`)
        // The toast is posted on Main only after toggleFavorite returns.
        withContext(Dispatchers.Main) { FragmentBookmarkToastSuspendLambda(`$fragment`, msg).invoke() }
    }
}

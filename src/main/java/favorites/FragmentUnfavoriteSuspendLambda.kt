package favorites

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// Saves the item's current bookmark state from the fragment, then shows the matching message on
// the main thread

internal class FragmentUnfavoriteSuspendLambda(private val `$item`: PhotoTranslation, private val `$fragment`: FavoritesFragment) {
    suspend fun invoke() {
        // The menu sheet has already flipped the flag, so the message follows the state being saved.
        val msg = if (`$item`.isFavorite) {
            `$fragment`.getString(R.string.msg_bookmark_added)
        } else {
            `$fragment`.getString(R.string.msg_bookmark_removed)
        }
        `$fragment`.viewmodel.syncFavorite(`$item`)
        withContext(Dispatchers.Main) { FragmentBookmarkToastSuspendLambda(`$fragment`, msg).invoke() }
    }
}

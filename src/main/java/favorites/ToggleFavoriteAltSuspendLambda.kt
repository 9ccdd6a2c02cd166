/*
 * Stores the item's bookmark state through syncFavorite and confirms it with a toast on the main
 * thread.
 */
package favorites

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity

// Saves the item's current bookmark state, then shows the matching message on the main thread

internal class ToggleFavoriteAltSuspendLambda(private val `$item`: PhotoTranslation, private val `$activity`: FavoritesActivity) {
    suspend fun invoke() {
        // The flag is read as already set: true gives the added message, false the removed one.
        val msg = if (`$item`.isFavorite) {
            `$activity`.getString(R.string.msg_bookmark_added)
        } else {
            `$activity`.getString(R.string.msg_bookmark_removed)
        }
        // The toast waits until this call returns.
        `$activity`.viewmodel.syncFavorite(`$item`)
        withContext(Dispatchers.Main) { BookmarkToastSuspendLambda(`$activity`, msg).invoke() }
    }
}

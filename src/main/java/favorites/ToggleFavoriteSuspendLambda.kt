/*
 * Flips an item's bookmark through the view model and confirms with a toast on the main thread.
 */
package favorites

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity

// Toggles the bookmark of an item, then shows the matching message on the main thread

internal class ToggleFavoriteSuspendLambda(private val `$item`: PhotoTranslation, private val `$activity`: FavoritesActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        // The message comes from the flag before the toggle: a bookmarked item gets the removed
        // message, an unbookmarked one the added message.
        val msg = if (`$item`.isFavorite) {
            `$activity`.getString(R.string.msg_bookmark_removed)
        } else {
            `$activity`.getString(R.string.msg_bookmark_added)
        }
        // The toast waits until this call returns.
        `$activity`.viewmodel.toggleFavorite(`$item`)
        withContext(Dispatchers.Main) { BookmarkToastSuspendLambda(`$activity`, msg).invoke() }
    }
}

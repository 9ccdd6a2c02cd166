package favorites

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity

// Tells the user that the item was added to or removed from the favourites

internal class BookmarkToastSuspendLambda(private val `$activity`: FavoritesActivity, private val `$msg`: String) {
    /**
     * This shows a toast, so callers run it on Main.
     */
    suspend fun invoke() {
        AppUtils.showShortToast(`$activity`, `$msg`)
    }
}

/*
 * Toggles an item's bookmark through the view model, then shows the matching message on the main
 * thread.
 */
package app.camera.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

suspend fun toggleBookmarkCoroutine2(item: PhotoTranslation, fragment: MainFragment) {
    // The message is chosen before toggling, so an item that is currently a favourite reports
    // removal and any other reports addition.
    val msg = if (item.isFavorite) fragment.getString(R.string.msg_bookmark_removed) else fragment.getString(
        R.string.msg_bookmark_added
    )
    fragment.mainViewModel.toggleFavorite(item)
    // The message is shown on the main thread.
    withContext(Dispatchers.Main) {
        showBookmarkMessage(fragment,
            msg
        )
    }
}

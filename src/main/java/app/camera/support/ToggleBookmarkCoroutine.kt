/*
 * The message is picked from isFavorite before syncFavorite runs, so it reflects the flag as
 * passed in, where true gives the added text. The toast is then shown on the main dispatcher.
 */
package app.camera.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

internal suspend fun toggleBookmark(
    translation: PhotoTranslation,
    fragment: MainFragment,
) {
    val message =
        if (translation.isFavorite) {
            fragment.getString(R.string.msg_bookmark_added)
        } else {
            fragment.getString(R.string.msg_bookmark_removed)
        }
    fragment.mainViewModel.syncFavorite(translation)
    withContext(Dispatchers.Main) {
        showBookmarkMessage(fragment, message)
    }
}

/*
 * Shows the record-deleted string as a short toast on the given activity; callers switch to the
 * main thread first.
 */
package favorites

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity

// Tells the user that the record was deleted

internal class DeletedToastSuspendLambda(private val `$activity`: FavoritesActivity) {
    suspend fun invoke() {
        AppUtils.showShortToast(`$activity`, `$activity`.getString(R.string.record_deleted))
    }
}

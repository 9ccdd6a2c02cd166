package favorites

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// Tells the user that the record was deleted, if the fragment is attached to the main activity

internal class FragmentDeletedToastSuspendLambda(private val `$fragment`: FavoritesFragment) {
    suspend fun invoke() {
        // When requireMainActivity returns null, the toast is skipped and no error is raised.
        AppUtils.requireMainActivity(`$fragment`)
            ?.let { AppUtils.showShortToast(it, `$fragment`.getString(R.string.record_deleted)) }
    }
}

package favorites

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// Tells the user that the item was added to or removed from the favourites, if the fragment is
// attached to the main activity

internal class FragmentBookmarkToastSuspendLambda(private val `$fragment`: FavoritesFragment, private val `$msg`: String) {
    suspend fun invoke() {
        AppUtils.requireMainActivity(`$fragment`)?.let { AppUtils.showShortToast(it, `$msg`) }
    }
}

package favorites

import android.view.View
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// The favourites toolbar's back arrow: kind 1 closes FavoritesActivity, kind 2 passes a back press
// to FavoritesFragment's host, whose back handler closes the fragment

internal class BackClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (owner as FavoritesActivity).finish()
            else -> (owner as FavoritesFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

package favorites

import android.app.Dialog
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesFragment

// FavoritesFragment's callbacks: type 0 stores the shown dialog, 1 handles back, 2 refreshes the
// list and the empty-state text, 3 recolours the screen after a day/night change

internal class FragmentHistoryObserver(private val fragment: FavoritesFragment, private val type: Int) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                fragment.dialog = p1 as Dialog
            }

            1 -> {
                p1 as OnBackPressedCallback
                // Back leaves the favourites list.
                fragment.parentFragmentManager.popBackStack()
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<PhotoTranslation>
                // Newest first, like the history list.
                fragment.adapter.items = ArrayList(list.sortedByDescending { it.id })
                fragment.adapter.notifyDataSetChanged()
                if (list.isNotEmpty()) {
                    AppUtils.setGone(fragment.binding.emptyText)
                } else {
                    AppUtils.setVisible(fragment.binding.emptyText)
                }
            }

            else -> {
                // Only true (a theme change) recolours; false leaves the screen as it is.
                if (p1 != true) return
                val context = fragment.requireContext()
                fragment.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_fragment_bg_color))
                fragment.binding.progressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_bg_color))
                fragment.binding.emptyText.setTextColor(ContextCompat.getColor(context, R.color.menu_title_color))
                fragment.adapter.notifyDataSetChanged()
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                    fragment.dialog = null
                }
            }
        }
    }
}

/*
 * Observer for the favorites screen: the type decides whether an emitted value is stored as the
 * dialog or shown as the list.
 */
package favorites

import android.app.Dialog
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity

// Type 0 stores the shown dialog; any other type refreshes the list and the empty-state text

internal class HistoryListObserver(private val context: FavoritesActivity, private val type: Int) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when (type) {
                0 -> {
                    context.dialog = p1 as Dialog
                }
                else -> {
                    // The cast is unchecked, so a list with other element types fails only when
                    // the sort reads id.
                    @Suppress("UNCHECKED_CAST")
                    val list = p1 as List<PhotoTranslation>
                    // Newest first, like the history list.
                    context.adapter.items = ArrayList(list.sortedByDescending { it.id })
                    // A full redraw, since the whole item list is replaced.
                    context.adapter.notifyDataSetChanged()
                    // The empty-state text is shown only when the emitted list has no items.
                    if (list.isNotEmpty()) {
                        AppUtils.setGone(context.binding.emptyText)
                    } else {
                        AppUtils.setVisible(context.binding.emptyText)
                    }
                }
            }
    }
}

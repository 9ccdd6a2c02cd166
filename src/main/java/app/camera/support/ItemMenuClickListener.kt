/*
 * Handles clicks for each action of a MenuItemBottomSheet, with the action chosen by the id; the
 * secondary constructor fixes the id to the favorite action. Every branch forwards the item to the
 * sheet's menuListener, which may be null, and then dismisses the sheet.
 */
package app.camera.support

import android.view.View
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

class ItemMenuClickListener(private val owner: MenuItemBottomSheet, private val item: PhotoTranslation, private val id: Int) : View.OnClickListener {

    constructor(
        item: PhotoTranslation,
        owner: MenuItemBottomSheet,
    ) : this(owner, item, idOnFavoriteClick)

    override fun onClick(v: View?) {
        when (id){
            idOnRenameClick -> {
                owner.menuListener?.onRenameClick(item)
                owner.dismiss()
            }

            idOnDeleteClick -> {
                owner.menuListener?.onDeleteClick(item)
                owner.dismiss()
            }

            idOnShareImageClick -> {
                owner.menuListener?.onShareImageClick(item)
                owner.dismiss()
            }

            idOnShareTextClick -> {
                owner.menuListener?.onShareTextClick(item)
                owner.dismiss()
            }

            else -> {
                // For the favorite toggle, the icon and item.isFavorite are updated before the
                // listener runs, so onFavoriteRemove sees the new value; for example, true becomes
                // false. Any unknown id also lands here.
                val newFavorite = !item.isFavorite
                owner.setFavoriteIcon(newFavorite)

                item.isFavorite = newFavorite
                owner.menuListener?.onFavoriteRemove(item)
                owner.dismiss()
            }
        }
    }

    companion object {
        private const val idOnRenameClick = 0
        private const val idOnDeleteClick = 1
        private const val idOnShareImageClick = 2
        private const val idOnShareTextClick = 3
        private const val idOnFavoriteClick = 4
    }
}

package app.camera.support

import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

/**
 * The actions of the item menu sheet (MenuItemBottomSheet), reported to the screen that opened it.
 * onFavoriteRemove gets the item with its favourite flag already flipped, for adding as well as
 * removing.
 */
interface MenuItemClickListener {
    fun onRenameClick(photoTranslation: PhotoTranslation)

    fun onDeleteClick(photoTranslation: PhotoTranslation)

    fun onShareImageClick(photoTranslation: PhotoTranslation)

    fun onShareTextClick(photoTranslation: PhotoTranslation)

    fun onFavoriteRemove(photoTranslation: PhotoTranslation)
}

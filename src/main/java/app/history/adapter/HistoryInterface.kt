package app.history.adapter

import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

/**
 * What a history row reports to its screen: a tap, a long press, the star and the ⋮ menu button.
 */
interface HistoryInterface {
    fun onItemClick(photoTranslation: PhotoTranslation, position: Int)

    fun onItemLongClick(photoTranslation: PhotoTranslation, position: Int)

    fun onFavoriteClick(photoTranslation: PhotoTranslation)

    fun onMenuClick(photoTranslation: PhotoTranslation)
}

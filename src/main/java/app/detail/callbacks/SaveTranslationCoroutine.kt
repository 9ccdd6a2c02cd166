/*
 * Writes a PhotoTranslation back through the DAO held by the view model's repository; as a suspend
 * function it must be called from a coroutine.
 */
package app.detail.callbacks

import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity

// Updates the stored translation
suspend fun saveTranslation(detailActivity: DetailActivity, photoTranslation: PhotoTranslation)
{
  detailActivity.mainViewModel.repository.translationDao.updateModel(photoTranslation)
}

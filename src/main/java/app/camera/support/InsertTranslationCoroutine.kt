/*
 * Passes a translation straight to the DAO's insertItem through the camera fragment's view-model
 * repository, suspending until that call returns.
 */
package app.camera.support

import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

suspend fun insertTranslationCoroutine(fragment: CameraFragment, translation: PhotoTranslation) {
    fragment.mainViewModel.repository.translationDao.insertItem(translation)
}

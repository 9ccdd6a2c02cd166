/*
 * Passes a translated list to the activity for display; the status string and the type value are
 * ignored.
 */
package app.detail.callbacks

import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText

class ResultHandler(private val activity: DetailActivity, private val type: Int) :(List<TranslatedText>, String) -> Unit
{
  override fun invoke(list: List<TranslatedText>, status: String)
  {
    activity.showTranslationResult(list)
  }
}

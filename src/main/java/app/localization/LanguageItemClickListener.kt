/*
 * One click handler serves two lists, and the constructor used to build it sets its behaviour:
 * action 0 for a language row, 1 for a history row. A language click stores the choice in both the
 * adapter and the hosting activity, then rebinds the whole list. A history click passes the item
 * and position to the history adapter's listener, but only when AppUtils.isClickAllowed permits
 * it.
 */
package app.localization

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.history.adapter.HistoryAdapter
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.localization.LocalizationLanguagesActivity

class LanguageItemClickListener : View.OnClickListener {

    constructor(historyAdapter: HistoryAdapter, photoTranslation: PhotoTranslation, position: Int) {
        this.adapter = historyAdapter
        this.item = photoTranslation
        this.position = position
        this.action = 1
    }

    constructor(languageAdapter: LanguageAdapter, position: Int, language: AppSupportedLanguagesClass) {
        this.adapter = languageAdapter
        this.item = language
        this.position = position
        this.action = 0
    }

    val action: Int
    val adapter: RecyclerView.Adapter<*>
    val item: Any
    val position: Int

    override fun onClick(v: View?) {
        var adapter: LanguageAdapter
        var selectedLanguage: AppSupportedLanguagesClass

        // adapter and item are typed loosely, so the casts below depend on action matching the
        // constructor used. Any value other than 0 is handled as a history click.
        when (action) {
            0 -> {
                adapter = this.adapter as LanguageAdapter
                selectedLanguage = this.item as AppSupportedLanguagesClass
                adapter.selectedPosition = position
                // The listener is expected to be the hosting activity.
                val activity = adapter.listener as LocalizationLanguagesActivity
                activity.selectedLanguage = selectedLanguage
                activity.selectedPosition = position
                // A full rebind is needed so the previously checked row has its radio button
                // cleared, not just the new row set.
                adapter.notifyDataSetChanged()
            }
            else -> {
                val photoTranslation: PhotoTranslation = this.item as PhotoTranslation
                // A click rejected here is dropped, and a null listener on the history adapter
                // also ignores it.
                if (AppUtils.isClickAllowed()) {
                    (this.adapter as HistoryAdapter).listener?.onItemClick(photoTranslation, position)
                }
            }
        }
    }
}

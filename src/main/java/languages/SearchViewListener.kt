package languages

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity
import photo.translator.camera.translator.ocr.translateall.utils.views.MaterialSearchView

/**
 * Closing the search brings back the full list (recents and all languages) that the search
 * replaced, without the empty-state text.
 */
class SearchViewListener(val activity: LanguageActivity) : MaterialSearchView.SearchViewListener {
    override fun onSearchViewShown() {
    }

    override fun onSearchViewClosed() {
        activity.adapter?.updateLanguages(activity.selectedLangName, activity.displayList)
        AppUtils.setGone(activity.binding.emptyText)
    }
}

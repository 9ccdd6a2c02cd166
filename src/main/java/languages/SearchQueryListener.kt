/*
 * Connects the search box to LanguageActivity. Each text change filters the language list with the
 * current text, and pressing submit does nothing more.
 */
package languages

import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity
import photo.translator.camera.translator.ocr.translateall.utils.views.MaterialSearchView

class SearchQueryListener(val activity: LanguageActivity) : MaterialSearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // This runs on every edit, so the list follows the typed text, including when it is
        // cleared.
        LanguageActivity.filterLanguages(activity, newText)
        return false
    }
}

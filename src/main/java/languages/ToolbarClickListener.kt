/*
 * Handles toolbar taps for LanguageActivity, using the action code it was created with.
 */
package languages

import android.view.View

import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity

class ToolbarClickListener(private val activity: LanguageActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Action 0 goes back, and any other value opens the search view.
            BACK_ACTION -> activity.onBackPressed()
            else -> activity.binding.searchView.showSearch()
        }
    }

    companion object {
        private const val BACK_ACTION = 0
    }
}

/*
 * Sends the tapped row's data and position to the shared AdCallbacks.onLanguageClick handler; if
 * none is set, the tap does nothing.
 */
package languages

import android.view.View

import callbacks.AdCallbacks

class LanguageItemClickListener(
    private val languageItem: LanguageData,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AdCallbacks.onLanguageClick?.invoke(languageItem, position)
    }
}

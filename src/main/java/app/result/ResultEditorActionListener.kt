/*
 * Submits the typed input when the keyboard's Search or Done key is pressed.
 */
package app.result

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

class ResultEditorActionListener(val activity: ResultActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, key: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitInput()
        }
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false
    }
}

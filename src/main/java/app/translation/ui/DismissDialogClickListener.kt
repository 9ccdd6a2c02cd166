/*
 * Click listener that dismisses its dialog; every mode takes exactly the same action.
 */
package app.translation.ui

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(
    val dialog: Dialog,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}

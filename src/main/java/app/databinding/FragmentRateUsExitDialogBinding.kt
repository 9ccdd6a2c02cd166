/*
 * Binds the rating dialog by hand: five views are found by id at construction, with no-op
 * data-binding overrides since nothing is bound or observed.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import photo.translator.camera.translator.ocr.translateall.R

/** Binding of fragment_rate_us_exit_dialog, the rating dialog. */
class FragmentRateUsExitDialogBinding(root: View) : ViewDataBinding(null, root, 0) {
    val layoutMain: ConstraintLayout = root.findViewById(R.id.layout_main)
    val descText: TextView = root.findViewById(R.id.desc_text)
    val rateDesc: TextView = root.findViewById(R.id.rate_desc)
    /**
     * The binding sets no click listener on either button.
     */
    val btnRate: AppCompatButton = root.findViewById(R.id.btn_rate)
    val btnFeedback: AppCompatButton = root.findViewById(R.id.btn_feedback)

    override fun executeBindings() = Unit
    override fun hasPendingBindings() = false
    override fun invalidateAll() = Unit
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentRateUsExitDialogBinding =
            FragmentRateUsExitDialogBinding(inflater.inflate(R.layout.fragment_rate_us_exit_dialog, parent, false))
    }
}

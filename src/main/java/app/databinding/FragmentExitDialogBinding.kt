/*
 * Binds the exit dialog's layout by hand. Properties are looked up by id once at construction, and
 * the ViewDataBinding overrides do nothing because no variable or observed field exists.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import photo.translator.camera.translator.ocr.translateall.R

/** Binding of fragment_exit_dialog, the exit dialog: a title over the exit ad's container. */
class FragmentExitDialogBinding(root: View) : ViewDataBinding(null, root, 0) {
    val containerFrame: FrameLayout = root.findViewById(R.id.container_frame)
    val layoutMain: ConstraintLayout = root.findViewById(R.id.layout_main)
    val titleView: TextView = root.findViewById(R.id.title_view)
    val adContainer: FrameLayout = root.findViewById(R.id.ad_container)

    override fun executeBindings() = Unit
    override fun hasPendingBindings() = false
    override fun invalidateAll() = Unit
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentExitDialogBinding =
            FragmentExitDialogBinding(inflater.inflate(R.layout.fragment_exit_dialog, parent, false))
    }
}

/*
 * Binds the home screen's layout by hand. The constructor looks up ten views by id and keeps them
 * as read-only properties. The data-binding overrides are no-ops because there are no variables or
 * observed fields, so hasPendingBindings is always false.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import photo.translator.camera.translator.ocr.translateall.R

/** Binding of fragment_main, the home screen: history list, empty texts, camera and gallery buttons, ad. */
class FragmentMainBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * Each lookup result is null-checked on assignment, so a view missing from fragment_main makes
     * the constructor throw instead of leaving a null property.
     */
    val mainContainer: ConstraintLayout = root.findViewById(R.id.main_container)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val subtitleText: TextView = root.findViewById(R.id.subtitle_text)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val tvNoData: TextView = root.findViewById(R.id.tv_no_data)
    val tvNoDataAd: TextView = root.findViewById(R.id.tv_no_data_ad)
    val containerFloating: LinearLayout = root.findViewById(R.id.container_floating)
    val cameraButton: AppCompatImageView = root.findViewById(R.id.camera_button)
    val galleryButton: AppCompatImageView = root.findViewById(R.id.gallery_button)
    val adMain: FrameLayout = root.findViewById(R.id.ad_main)

    override fun executeBindings() = Unit
    override fun hasPendingBindings() = false
    override fun invalidateAll() = Unit
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding =
            FragmentMainBinding(inflater.inflate(R.layout.fragment_main, parent, attachToParent))
    }
}

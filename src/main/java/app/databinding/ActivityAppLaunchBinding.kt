/*
 * Binds the launch screen by hand. The constructor looks up each view once by id and keeps it in a
 * read-only property, and inflate is the usual way to build the binding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import photo.translator.camera.translator.ocr.translateall.R

/** Binding of activity_app_launch, the launch screen. */
class ActivityAppLaunchBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * The root must itself be a ConstraintLayout, or construction fails with a ClassCastException.
     * Each findViewById result is null-checked on assignment, so a missing id fails here rather
     * than at first use.
     */
    val parentConstraintLayout: ConstraintLayout = root as ConstraintLayout
    val mainContainer: ConstraintLayout = root.findViewById(R.id.main_container)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    val adContainer: FrameLayout = root.findViewById(R.id.ad_container)
    val menuTitleTextView: TextView = root.findViewById(R.id.menu_title_text_view)
    val contentTextView: TextView = root.findViewById(R.id.content_text_view)
    val labelContainAdsTextView: TextView = root.findViewById(R.id.label_contain_ads_text_view)

    override fun executeBindings() = Unit
    override fun hasPendingBindings() = false
    override fun invalidateAll() = Unit
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAppLaunchBinding =
            ActivityAppLaunchBinding(inflater.inflate(R.layout.activity_app_launch, null, false))
    }
}

/*
 * Builds a ViewBinding for the app-language screen. inflate creates the layout without a parent,
 * looks up four views by id and passes them with the root to the private constructor, so inflate
 * is the only way to get one.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import photo.translator.camera.translator.ocr.translateall.R

/** View binding of activity_localization_languages (the app-language screen). */
class ActivityLocalizationLanguagesBinding private constructor(
    private val rootView: ConstraintLayout,
    val adMain: FrameLayout,
    val ivClose: ImageView,
    val rvLanguages: RecyclerView,
    val tvApply: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLocalizationLanguagesBinding {
            // With a null parent, the root's XML layout params are not applied until the caller
            // attaches it, for example through setContentView.
            val root: View = inflater.inflate(R.layout.activity_localization_languages, null, false)
            return ActivityLocalizationLanguagesBinding(
                root as ConstraintLayout,
                root.findViewById(R.id.ad_main),
                root.findViewById(R.id.iv_close),
                root.findViewById(R.id.rv_languages),
                root.findViewById(R.id.tv_apply)
            )
        }
    }
}

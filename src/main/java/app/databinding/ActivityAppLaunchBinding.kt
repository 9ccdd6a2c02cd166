package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import photo.translator.camera.translator.ocr.translateall.R

/** View binding of activity_app_launch, the launch screen. */
class ActivityAppLaunchBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    val parentConstraintLayout: ConstraintLayout = rootView
    val mainContainer: ConstraintLayout = rootView.findViewById(R.id.main_container)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    val adContainer: FrameLayout = rootView.findViewById(R.id.ad_container)
    val menuTitleTextView: TextView = rootView.findViewById(R.id.menu_title_text_view)
    val contentTextView: TextView = rootView.findViewById(R.id.content_text_view)
    val labelContainAdsTextView: TextView = rootView.findViewById(R.id.label_contain_ads_text_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAppLaunchBinding =
            ActivityAppLaunchBinding(inflater.inflate(R.layout.activity_app_launch, null, false) as ConstraintLayout)
    }
}

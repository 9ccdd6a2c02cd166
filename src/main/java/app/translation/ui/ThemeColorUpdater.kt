/*
 * Restyles the views of a theme-selection dialog. Both layouts get the bg_theme_selection
 * drawable. The title and three radio buttons get dialog_text_color, and the cancel text gets
 * cancel_text_color. Every value is resolved through the activity, so it follows whatever resource
 * qualifiers apply to that context, such as night mode.
 */
package app.translation.ui

import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity

/**
 * Holds the dialog views to restyle and the activity used to resolve resources; all are fixed at
 * construction.
 */
class ThemeColorUpdater(
    val layout: ConstraintLayout,
    val activity: MainActivity,
    val footerLayout: ConstraintLayout,
    val radioButtonFirst: RadioButton,
    val radioButtonSecond: RadioButton,
    val titleText: TextView,
    val radioButtonThird: RadioButton,
    val cancelText: TextView
) : Function1<Boolean, Unit> {

    override fun invoke(isDark: Boolean) {
        layout.background = ContextCompat.getDrawable(
            activity,
            R.drawable.bg_theme_selection
        )
        footerLayout.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_theme_selection)
        // The three radio buttons and the title share dialog_text_color; only the cancel text uses
        // a separate colour.
        radioButtonFirst.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.dialog_text_color
            )
        )
        radioButtonSecond.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.dialog_text_color
            )
        )
        titleText.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.dialog_text_color
            )
        )
        radioButtonThird.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.dialog_text_color
            )
        )
        cancelText.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.cancel_text_color
            )
        )

    }
}

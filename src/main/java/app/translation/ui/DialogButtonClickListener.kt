/*
 * Shared click handler for two dialogs. Mode 0 reports true to an optional callback, then
 * dismisses a plain Dialog. Other modes tell the RatingDialog's listener whether the pressed
 * button shows the rate-on-Google-Play label, log a matching analytics event, and dismiss.
 */
package app.translation.ui

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import dialogs.RatingDialog
import photo.translator.camera.translator.ocr.translateall.R
import app.common.AppUtils

/**
 * Casts depend on mode. Mode 0 needs a nullable Function1 and a Dialog; any other mode needs a
 * RatingDialog and an AppCompatButton. Other types throw ClassCastException.
 */
class DialogButtonClickListener(
    val target: Any?,
    val view: KeyEvent.Callback?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as Function1<Boolean, Unit>?
                val dialog = view as Dialog
                // The callback runs before dismiss; a null listener skips straight to dismiss.
                listener?.invoke(true)
                dialog.dismiss()
            }

            else -> {
                val fragment = target as RatingDialog
                val button = view as AppCompatButton

                // The button text is trimmed and compared to the string resource in the current
                // locale; any other text, such as the feedback button's, gives false.
                fragment.listener?.onRatingResult(
                    button.text.toString().trim() ==
                            fragment.getString(R.string.nav_item_rate_on_google_play)
                )

                if (button.text.toString()
                        .trim() == fragment.getString(R.string.nav_item_rate_on_google_play)
                ) {
                    // Logging is skipped when mContext is null, but the dismiss below still runs.
                    fragment.mContext?.let { AppUtils.logAnalyticsEvent(it, "image_rate_us_btn_press") }
                } else {
                    fragment.mContext?.let { AppUtils.logAnalyticsEvent(it, "image_feedback_btn_press") }
                }
                fragment.dismiss()
            }
        }
    }
}

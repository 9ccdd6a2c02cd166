/*
 * Routes clicks on the result screen to one of four behaviours chosen by action: 0 goes back, 1
 * opens the top input for editing, 2 hides the keyboard and submits the input, and any other value
 * clears the input. Every action other than 0 does nothing to the input while a translation is
 * running, and each first stops speech that is playing.
 */
package app.result

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.common.AppUtils
import app.compat.ViewCompatHelper
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

class ResultClickListener(val activity: ResultActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            /*Back Button*/
            0 -> activity.onBackPressed()
            /*Enable Edit Text*/
            1 -> {
                if (!activity.isTranslating) {
                    if (activity.textToSpeech?.isSpeaking!!) activity.textToSpeech?.stop()
                    val textFromImage = activity.binding.tvResultInput.text.toString().trim()
                    val textFromEditText = activity.binding.etInputTop.text.toString().trim()

                    // Only when the edit field is empty is the recognised text moved into it and
                    // the read-only view emptied, so text already typed is kept.
                    if (textFromEditText.isEmpty()) {
                        val editText = activity.binding.tvResultInput
                        AppUtils.gone(editText)
                        activity.binding.etInputTop.isClickable = true
                        activity.binding.etInputTop.setText(textFromImage)
                        editText.text = ""
                        AppUtils.visible(editText)
                    }

                    val inputEditText = activity.binding.etInputTop
                    AppUtils.visible(inputEditText)
                    inputEditText.isActivated = true
                    inputEditText.isPressed = true
                    inputEditText.isCursorVisible = true
                    inputEditText.requestFocus()

                    // Extra setup available from API 26 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ViewCompatHelper.applyFocusSettings(inputEditText)
                    }

                    // Wrapping is turned on and the line cap made very large so long text shows in
                    // full.
                    inputEditText.setHorizontallyScrolling(false)
                    inputEditText.maxLines = 9999
                    // Posted so the cursor moves to the end once the new text is laid out.
                    inputEditText.post { inputEditText.setSelection(inputEditText.text!!.length) }
                    inputEditText.setTextColor(activity.resources.getColor(R.color.menu_title_color))

                    // Show soft keyboard
                    val focusedView = activity.currentFocus
                    // The keyboard is asked for the view that actually holds focus; if nothing
                    // holds focus, no keyboard is shown.
                    if (focusedView != null) {
                        val imm =
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
                    }

                    AppUtils.visible(activity.binding.actionTranslate)

                }

                // Logged even when a running translation skipped the editing above.
                AppUtils.logAnalyticsEvent(activity, "translated_from_press")

            }
            /*Translate Text*/
            2 -> {
                if (!activity.isTranslating) {
                    if (activity.textToSpeech?.isSpeaking!!) activity.textToSpeech?.stop()

                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity.binding.etInputTop.applicationWindowToken, 0)
                    // Besides hiding the keyboard now, the window mode keeps it hidden, and focus
                    // is taken off the field before submitting.
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    activity.binding.etInputTop?.clearFocus()

                    activity.submitInput()
                }

                AppUtils.logAnalyticsEvent(activity, "translated_arrow_press")

            }
            /*Clear Input Text*/
            else -> {
                // Clearing only empties the edit field; the read-only text view is left as is.
                if (!activity.isTranslating) {
                    if (activity.textToSpeech?.isSpeaking!!) activity.textToSpeech?.stop()
                    val editText = activity.binding.etInputTop
                    editText.setText("")
                }
            }
        }
    }
}

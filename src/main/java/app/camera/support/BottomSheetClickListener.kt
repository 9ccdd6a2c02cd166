/*
 * Handles taps on the translation bottom sheet's buttons. The action code picks which
 * TranslationActions callback runs. The sheet is then dismissed and, if a host context was
 * attached, an analytics event is logged.
 */
package app.camera.support

import app.common.AppUtils

internal class BottomSheetClickListener(
    private val sheet: TranslationBottomSheetFragment,
    private val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                // listener may be null, and the sheet still dismisses and logs.
                sheet.listener?.onCropImage()
                sheet.dismiss()
                sheet.hostContext?.let { context ->
                    AppUtils.logAnalyticsEvent(context, "ver_menu_crop_image_press")
                }
            }

            1 -> {
                sheet.listener?.onTranslateTo()
                sheet.dismiss()
                sheet.hostContext?.let { context ->
                    AppUtils.logAnalyticsEvent(context, "ver_menu_translate_to_press")
                }
            }

            2 -> {
                sheet.listener?.onToggleImage()
                sheet.dismiss()
                sheet.hostContext?.let { context ->
                    AppUtils.logAnalyticsEvent(context, "ver_menu_original_image_press")
                }
            }

            else -> {
                // Action 3 (the show-translation button) also calls onToggleImage, but it logs no
                // analytics event.
                sheet.listener?.onToggleImage()
                sheet.dismiss()
            }
        }
    }
}

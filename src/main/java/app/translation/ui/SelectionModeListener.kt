/*
 * Callback that receives the selection state and selected-item count for MainActivity. invoke
 * passes both to onSelectionChanged for every mode, swapping their order. Mode 0 swaps the header
 * between the selection controls and the normal menu, shows the count or the app name in
 * versionText, and sets isDrawerBusy. Other modes only set hasShownAd and update the count text
 * while selecting.
 */
package app.translation.ui

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import app.common.AppUtils
import callbacks.AdCallbacks

class SelectionModeListener(val activity: MainActivity, val mode: Int)
    : Function2<Boolean, Int, Unit> {

    override fun invoke(isSelecting: Boolean, count: Int) {
        when (mode) {

            0 -> {
                onSelectionChanged(count, isSelecting)
            }

            else -> {
                onSelectionChanged(count, isSelecting)
            }
        }
    }

    private fun onSelectionChanged(count: Int, isSelecting: Boolean) {

        when (mode) {

            0 -> {
                // The state is forwarded first, to AdCallbacks.stateListener if one is set.
                AdCallbacks.stateListener?.invoke(isSelecting)
                if (isSelecting) {
                    AppUtils.setVisible(activity.binding.ivDeleteSelected)
                    AppUtils.setVisible(activity.binding.ivSelectAll)
                    AppUtils.setVisible(activity.binding.ivBack)
                    AppUtils.setGone(activity.binding.ivMenu)
                    // ivPro is touched only for non-premium users; for premium users its
                    // visibility is left as is.
                    if (!AppUtils.isPremium(activity)) AppUtils.setGone(activity.binding.ivPro)
                    // A count of 3 gives "3 " followed by the localized label.
                    val text = "$count ${activity.getString(R.string.label_items_selected)}"
                    activity.binding.versionText.text = text
                } else {
                    AppUtils.setGone(activity.binding.ivDeleteSelected)
                    AppUtils.setGone(activity.binding.ivSelectAll)
                    AppUtils.setGone(activity.binding.ivBack)
                    AppUtils.setVisible(activity.binding.ivMenu)
                    if (!AppUtils.isPremium(activity)) AppUtils.setVisible(activity.binding.ivPro)
                    activity.binding.versionText.text = activity.getString(R.string.app_name)
                    // Leaving selection resets hasShownAd to false.
                    activity.hasShownAd = false
                }
                activity.isDrawerBusy = isSelecting
            }


            else -> {
                // In this mode hasShownAd mirrors isSelecting; leaving selection does not change
                // versionText.
                activity.hasShownAd = isSelecting
                if (isSelecting) {
                    val text = "$count ${activity.getString(R.string.label_items_selected)}"
                    activity.binding.versionText.text = text
                }
            }
        }
    }

}

package tasks

import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity

/**
 * Shows a loaded price on the UI thread: kind 0 the yearly price, 1 the yearly trial under the
 * continue button, any other kind the monthly price.
 */
class PriceUpdateRunnable(
    private val activity: PurchaseActivity,
    private val text: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.binding.seventhText.text = text
            1 -> activity.binding.eleventhText.text = text
            else -> activity.binding.eighthText.text = text
        }
    }
}

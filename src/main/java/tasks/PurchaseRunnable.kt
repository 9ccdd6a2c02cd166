package tasks

import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity

/**
 * Kind 0 reveals the close button (posted 3.5 s after the screen opens; Back works only from
 * then on). Any other kind redraws the plan labels once a trial length is known.
 */
class PurchaseRunnable(private val activity: PurchaseActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> AppUtils.setVisible(activity.binding.fourthImage)
            else -> activity.updatePriceLabels()
        }
    }
}

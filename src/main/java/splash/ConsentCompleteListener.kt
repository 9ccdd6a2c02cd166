package splash

import app.common.AppUtils
import billing.BillingListener
import com.android.billingclient.api.Purchase
import photo.translator.camera.translator.ocr.translateall.ui.AppLaunchActivity

/** The launch screen's listener for consent and for the billing client's premium restore. */
class ConsentCompleteListener(val activity: AppLaunchActivity) : BillingListener {
    /** A subscription the user already bought restores premium. */
    override fun onPurchasesRestored(purchases: MutableList<Purchase>?) {
        if (purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            AppUtils.setPremium(activity, true)
        }
    }
}

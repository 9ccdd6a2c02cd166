package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What BillingController tells the screen that owns it. Every member has a body, so an
 * implementer overrides only what it handles.
 */
interface BillingListener {

    /** Setup succeeded; the product and purchase queries follow. */
    fun onBillingReady() {}

    /** Setup failed with BILLING_UNAVAILABLE: no billing service on the device. */
    fun onBillingUnavailable() {}

    fun onUserCanceled() {}

    fun onItemAlreadyOwned() {}

    /** Product details answered by a product query. */
    fun onProductsLoaded(products: ArrayList<ProductDetails>) {}

    /** Purchases the user already owns, answered by a purchase query. */
    fun onPurchasesRestored(purchases: MutableList<Purchase>?) {}

    /** Purchases from the controller's purchases-updated path: handled as onPurchasesUpdated. */
    @Suppress("UNCHECKED_CAST")
    fun onPurchasesReceived(purchases: MutableList<Any>) {
        onPurchasesUpdated(purchases as MutableList<Purchase>)
    }

    fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {}

    fun onPurchaseFinished(purchases: MutableList<Purchase>?) {}
}

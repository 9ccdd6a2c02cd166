package billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Answer to one of the controller's queries, tagged 2 (in-app) or 3 (subscription) for product
 * details and 0 (in-app) or 1 (subscription) for purchases. Only OK answers reach the listener.
 */
class ResponseCallback(private val controller: BillingController, private val tag: Int) :
    ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, products: List<ProductDetails>) {
        Log.d("BillingController", "query $tag: $result, ${products.size} products")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            controller.callbacks.onProductsLoaded(ArrayList(products))
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        Log.d("BillingController", "query $tag: $result, ${purchases.size} purchases")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            controller.callbacks.onPurchasesRestored(purchases.toMutableList())
        }
    }
}

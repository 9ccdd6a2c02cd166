// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder: the product and offer token to buy.
package imaging;

import com.android.billingclient.api.ProductDetails;

public final class ImageResult {
    public ProductDetails productDetails;
    public String offerToken;

    /** The copied code passes a placeholder argument that carries nothing. */
    public ImageResult(Object unused) {
    }
}

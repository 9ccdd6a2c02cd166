// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product and offer token to buy.
package playbilling;

import com.android.billingclient.api.ProductDetails;
import imaging.ImageResult;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(ImageResult builder) {
        productDetails = builder.productDetails;
        offerToken = builder.offerToken;
    }
}

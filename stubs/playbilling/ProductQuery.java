// Stand-in for Play Billing's QueryProductDetailsParams.Product: one product id and its type.
package playbilling;

public final class ProductQuery {
    public final String productId;
    public final String productType;

    ProductQuery(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}

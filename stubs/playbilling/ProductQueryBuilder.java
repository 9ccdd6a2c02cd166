// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder.
package playbilling;

public final class ProductQueryBuilder {
    public String productId;
    public String productType;

    /** The copied code passes a placeholder argument that carries nothing. */
    public ProductQueryBuilder(int unused) {
    }

    public ProductQuery build() {
        return new ProductQuery(productId, productType);
    }
}

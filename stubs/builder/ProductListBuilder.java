// Stand-in for Play Billing's QueryProductDetailsParams.Builder: the products to query.
package builder;

import java.util.List;
import playbilling.ProductQuery;

public final class ProductListBuilder {
    public List<ProductQuery> productList;

    /** The copied code passes a placeholder argument that carries nothing. */
    public ProductListBuilder(Object unused) {
    }

    public void setProductList(List<ProductQuery> productList) {
        this.productList = productList;
    }
}

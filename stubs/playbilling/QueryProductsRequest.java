// Stand-in for Play Billing's QueryProductDetailsParams: the products to query.
package playbilling;

import builder.ProductListBuilder;
import java.util.List;

public final class QueryProductsRequest {
    public final List<ProductQuery> productList;

    public QueryProductsRequest(ProductListBuilder builder) {
        productList = builder.productList;
    }
}

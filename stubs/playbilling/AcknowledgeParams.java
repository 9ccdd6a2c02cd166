// Stand-in for Play Billing's QueryPurchasesParams: the product type to list purchases of.
package playbilling;

import config.PurchaseQueryBuilder;

public final class AcknowledgeParams {
    public final String productType;

    public AcknowledgeParams(PurchaseQueryBuilder builder) {
        productType = builder.productType;
    }
}

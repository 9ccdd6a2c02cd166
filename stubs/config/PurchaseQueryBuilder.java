// Stand-in for Play Billing's QueryPurchasesParams.Builder: the product type ("inapp" or "subs") to list purchases of.
package config;

public final class PurchaseQueryBuilder {
    public String productType;
}

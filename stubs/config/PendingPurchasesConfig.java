// Stand-in for Play Billing's PendingPurchasesParams: whether pending purchases are accepted for one-time products (subscriptions: never, here).
package config;

public final class PendingPurchasesConfig {
    public final boolean forOneTimeProducts;
    public final boolean forSubscriptions = false;

    public PendingPurchasesConfig(boolean forOneTimeProducts) {
        this.forOneTimeProducts = forOneTimeProducts;
    }
}

// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams: which old purchase a new subscription replaces, and how.
package app.runner;

public final class SubscriptionUpdateParams {
    public String oldPurchaseToken;
    public int prorationMode;
    public String externalTransactionId;

    /** The copied code passes a placeholder argument that carries nothing. */
    public SubscriptionUpdateParams(int unused) {
    }
}

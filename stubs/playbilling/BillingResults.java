// Stand-in for Play Billing's table of prepared BillingResults.
package playbilling;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

/**
 * This table holds only eleven prepared results; Play Billing's own internal table has many more.
 */
public final class BillingResults {
    private BillingResults() {
    }

    public static final BillingResult OK = create(BillingResponseCode.OK, "");
    public static final BillingResult ALREADY_CONNECTING = create(BillingResponseCode.DEVELOPER_ERROR,
            "Client is already in the process of connecting to billing service.");
    public static final BillingResult DISCONNECTED = create(BillingResponseCode.SERVICE_DISCONNECTED,
            "Service connection is disconnected.");
    public static final BillingResult BILLING_UNAVAILABLE = create(BillingResponseCode.BILLING_UNAVAILABLE,
            "Billing service unavailable on device.");
    public static final BillingResult TIMEOUT = create(BillingResponseCode.SERVICE_TIMEOUT,
            "Timeout communicating with service.");
    public static final BillingResult MISSING_LISTENER = create(BillingResponseCode.DEVELOPER_ERROR,
            "No purchases updated listener is set.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = create(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = create(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = create(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = create(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED = create(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support offer tokens.");

    public static BillingResult create(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}

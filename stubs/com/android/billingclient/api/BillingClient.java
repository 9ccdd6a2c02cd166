// Stand-in for Play Billing's BillingClient: only its response codes (the client itself is playbilling.AcknowledgeClient).
package com.android.billingclient.api;

public final class BillingClient {
    private BillingClient() {
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }
}

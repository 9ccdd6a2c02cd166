// Stand-in for Play Billing's client (BillingClientImpl) as BillingController drives it: it keeps the connection state; no billing service is ever usable, so queries and acknowledgements answer SERVICE_DISCONNECTED with nothing in them (a test that makes the store report a purchase may set acknowledgeAnswer).
package playbilling;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import billing.BillingController;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import config.PendingPurchasesConfig;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AcknowledgeClient {
    private static final String TAG = "BillingClient";

    public final Context context;
    public final String libraryVersion = "7.1.1";
    public final PendingPurchasesConfig pendingPurchasesConfig;
    public final ServiceBinder serviceBinder;
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public BillingServiceConnection serviceConnection;
    public IBinder service;
    public ExecutorService executor;
    public final boolean alternativeBillingEnabled = false;
    // What a connected service would support; with none connected, nothing.
    public boolean supportsSubscriptions;
    public boolean supportsExtraParams;
    public boolean supportsMultiItem;
    public boolean supportsProductDetails;
    public boolean supportsPendingPurchases;
    public boolean supportsPendingSubscriptions;
    public boolean supportsOfferTokens;
    public boolean supportsSkuPackageName;

    public AcknowledgeClient(PendingPurchasesConfig pendingPurchasesConfig, Context context,
                             BillingController purchasesUpdatedListener) {
        this.pendingPurchasesConfig = pendingPurchasesConfig;
        this.context = context.getApplicationContext();
        this.serviceBinder = new ServiceBinder(this.context, purchasesUpdatedListener);
    }

    public boolean isReady() {
        return connectionState == 2 && service != null;
    }

    public void logSuccess(String event) {
        Log.v(TAG, event);
    }

    public void logFailure(String event) {
        Log.w(TAG, event);
    }

    /** A purchase-flow result goes to the purchases-updated listener, with no purchases. */
    public void deliverResult(BillingResult result) {
        serviceBinder.updatesListener.onPurchasesUpdated(result, null);
    }

    /** Runs the task on the client's executor; the callers wait on the future themselves. */
    public Future<?> runAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor.submit(task);
    }

    public void queryProductDetails(QueryProductsRequest request, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(BillingResults.DISCONNECTED, Collections.emptyList());
    }

    public void queryPurchases(AcknowledgeParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(BillingResults.DISCONNECTED, Collections.emptyList());
    }

    /** The service's answer to an acknowledgement: none is connected, so DISCONNECTED unless a test sets another. */
    public BillingResult acknowledgeAnswer = BillingResults.DISCONNECTED;

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(acknowledgeAnswer);
    }

    /** The billing service's answer when there is no billing service. */
    static Bundle unavailableResponse() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", BillingResults.BILLING_UNAVAILABLE.getResponseCode());
        response.putString("DEBUG_MESSAGE", BillingResults.BILLING_UNAVAILABLE.getDebugMessage());
        return response;
    }
}

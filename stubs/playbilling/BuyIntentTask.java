// Stand-in for Play Billing's buy-intent request to the billing service: there is no service to ask, so the answer is BILLING_UNAVAILABLE.
package playbilling;

import android.os.Bundle;
import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable<Bundle> {
    public BuyIntentTask(AcknowledgeClient client, int apiVersion, String productId, String productType,
                         BillingFlowParams params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return AcknowledgeClient.unavailableResponse();
    }
}

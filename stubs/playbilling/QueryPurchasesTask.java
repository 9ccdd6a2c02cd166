// Stand-in for Play Billing's older buy-intent request to the billing service: there is no service to ask, so the answer is BILLING_UNAVAILABLE.
package playbilling;

import android.os.Bundle;
import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable<Bundle> {
    public QueryPurchasesTask(AcknowledgeClient client, String productId, String productType, int apiVersion) {
    }

    @Override
    public Bundle call() {
        return AcknowledgeClient.unavailableResponse();
    }
}

// Stand-in for Play Billing's BillingFlowParams: what a purchase flow is launched with.
package playbilling;

import app.runner.SubscriptionUpdateParams;
import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean hasProductPackage;
    public String accountId;
    public String profileId;
    public SubscriptionUpdateParams subscriptionUpdate;
    public ArrayList<Object> skuDetailsList;
    public boolean offerPersonalized;
    public List<ProductDetailsParams> productDetailsParamsList;
}

// Stand-in for Play Billing's purchases-updated broadcast manager: the context, the purchases-updated listener (the controller) and its two receivers.
package playbilling;

import android.content.Context;
import billing.BillingController;

public final class ServiceBinder {
    public final Context context;
    public final BillingController updatesListener;
    public final ConnectionHolder primaryHolder = new ConnectionHolder();
    public final ConnectionHolder secondaryHolder = new ConnectionHolder();

    public ServiceBinder(Context context, BillingController updatesListener) {
        this.context = context;
        this.updatesListener = updatesListener;
    }
}

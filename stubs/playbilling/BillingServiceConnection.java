// Stand-in for Play Billing's connection to the Play Store's billing service: this client carries no copy of that service's interface, so a service that does bind cannot be used and setup ends BILLING_UNAVAILABLE.
package playbilling;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import billing.BillingController;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public BillingController stateListener;
    public boolean disconnected;
    private final AcknowledgeClient client;

    public BillingServiceConnection(AcknowledgeClient client, BillingController stateListener) {
        this.client = client;
        this.stateListener = stateListener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingController listener;
        synchronized (lock) {
            if (disconnected) {
                return;
            }
            listener = stateListener;
        }
        client.context.unbindService(this);
        client.serviceConnection = null;
        client.connectionState = 0;
        client.logFailure("A billing service bound, but this client cannot use it.");
        if (listener != null) {
            listener.onSetupFinished(BillingResults.BILLING_UNAVAILABLE);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.connectionState = 0;
    }
}

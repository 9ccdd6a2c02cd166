// Stand-in for one of Play Billing's purchases-updated receivers: no purchase flow starts without the Play Store, so this client never registers it and unregistering has nothing to undo.
package playbilling;

import android.content.Context;

public final class ConnectionHolder {
    public void unregister(Context context) {
    }
}

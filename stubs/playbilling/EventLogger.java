// Stand-in for Play Billing's event logger: an event becomes the text of a log line.
package playbilling;

import com.android.billingclient.api.BillingResult;

public final class EventLogger {
    private EventLogger() {
    }

    public static String success(int event) {
        return "Billing event " + event + " succeeded.";
    }

    public static String failure(int reason, int operation, BillingResult result) {
        return "Billing operation " + operation + " failed (reason " + reason + "): " + result;
    }
}

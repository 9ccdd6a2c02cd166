// Stand-in for Play Billing's ProxyBillingActivity: with no billing service no buy intent ever reaches it, so it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

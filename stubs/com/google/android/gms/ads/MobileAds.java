// Stand-in for Google Mobile Ads' MobileAds: there is no ad SDK or mediation adapter to start, so initialising has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}

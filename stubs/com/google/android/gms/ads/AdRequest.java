// Stand-in for Google Mobile Ads' AdRequest: an empty request; counts the loads made with it.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code every load reports: there is no ad server, so there is never an ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** How many ad loads were started (AdView.loadAd, InterstitialAd.load, RewardedAd.load). */
    public static int requestCount;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

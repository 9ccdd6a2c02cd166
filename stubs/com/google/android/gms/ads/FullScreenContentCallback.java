// Stand-in for Google Mobile Ads' FullScreenContentCallback: a shown ad's events; nothing is ever shown, so none fire.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}

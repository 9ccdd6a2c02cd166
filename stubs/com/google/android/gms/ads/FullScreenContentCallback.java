// Stand-in for Google Mobile Ads' FullScreenContentCallback: nothing is ever shown, so no events.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}

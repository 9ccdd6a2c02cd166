// Stand-in for Google Mobile Ads' RewardItem: only the type; no rewarded ad is ever shown.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

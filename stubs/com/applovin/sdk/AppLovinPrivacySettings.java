// Stand-in for AppLovin's AppLovinPrivacySettings: no AppLovin SDK here, so the settings go nowhere.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
    }
}

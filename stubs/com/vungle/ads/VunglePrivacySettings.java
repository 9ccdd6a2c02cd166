// Stand-in for Vungle's VunglePrivacySettings: no Vungle SDK here, so the settings go nowhere.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }

    public static void setCCPAStatus(boolean optIn) {
    }
}

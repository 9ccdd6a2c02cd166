// Stand-in for Mintegral's MBridgeSDKFactory: no Mintegral SDK here, so the settings go nowhere.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static final class MBridgeSDK {
        private MBridgeSDK() {
        }

        public void setConsentStatus(Context context, int status) {
        }

        public void setDoNotTrackStatus(boolean doNotTrack) {
        }
    }
}

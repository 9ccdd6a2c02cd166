/*
 * Finishes the consent step. When the UMP consent info allows ad requests, it marks consent as
 * granted and tracking as allowed in the AppLovin, Vungle and MBridge SDKs. In both cases it then
 * starts fetchRemoteConfig on the listener's activity.
 */
package app.ads

import splash.ConsentCompleteListener
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings

class ConsentDismissListener(
    val consentManager: ConsentManager,
    val listener: ConsentCompleteListener
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // formError is never read: a failed form, or the failed update that ConsentManager routes
        // here, goes through the same canRequestAds check.
        if (consentManager.consentInfo.canRequestAds()) {
            val activity = listener.activity
            AppLovinPrivacySettings.setHasUserConsent(true, activity)
            AppLovinPrivacySettings.setDoNotSell(false, activity)
            VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
            VunglePrivacySettings.setCCPAStatus(true)
            val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
            mBridgeSDK.setConsentStatus(activity, 1)
            mBridgeSDK.setDoNotTrackStatus(false)
            activity.fetchRemoteConfig()
        } else {
            listener.activity.fetchRemoteConfig()
        }
    }
}

package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import splash.ConsentCompleteListener

class ConsentManager(context: Context) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Updates the consent state, shows the form if one is required, and then hands over to the
     * dismiss listener; a failed update goes there too, so the launch always goes on.
     */
    fun gatherConsent(activity: Activity, listener: ConsentCompleteListener) {
        val onDismissed = ConsentDismissListener(this, listener)
        consentInfo.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onDismissed) },
            { error -> onDismissed.onConsentFormDismissed(error) }
        )
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context.applicationContext).also { instance = it }
            }
    }
}

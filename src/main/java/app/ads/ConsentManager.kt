package app.ads

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)


    companion object {
        @JvmField
        @Volatile
        var instance: ConsentManager? = null
    }
}

/*
 * Sets the Robolectric connectivity shadow so the app's network check sees Wi-Fi with validated
 * internet, or no capabilities at all when offline.
 */
package photo.translator.camera.translator.ocr.translateall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Puts the Robolectric device online (Wi-Fi with internet) or offline, as the app's network check reads it. */
object TestNetwork {
    fun set(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = if (online) ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else null
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // Offline also clears the active network info, so a check through getActiveNetworkInfo
        // reads null as well.
        if (!online) shadowOf(cm).setActiveNetworkInfo(null)
    }
}

/*
 * Reports whether the device has a connection and holds the process-wide networkState LiveData
 * that NetworkStateCallback updates. From API 23 the check reads the active network's transports,
 * and below that it reads the connected flag of activeNetworkInfo.
 */
package app.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.MutableLiveData

/**
 * Holds no value until the first post, so a read before any network change gets null.
 */
val networkState: MutableLiveData<Boolean> = MutableLiveData()

fun Context.isNetworkAvailable(): Boolean {
    var result = false
    var op0Result = false
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        cm?.let {
            val activeNetwork = it.activeNetwork

            val capabilities = it.getNetworkCapabilities(activeNetwork)
            capabilities?.let {
                // Any one of cellular, Wi-Fi, Ethernet or VPN counts, and a missing service,
                // active network or capabilities leaves the result false.
                op0Result = it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) or
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) or
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) or
                        it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
        }
    } else {
        cm?.let {
            val activeNetwork = it.activeNetworkInfo
            activeNetwork?.
            let {
                op0Result = it.isConnected
            }
        }
    }

    result = if (op0Result) {
        true
    } else {
        false
    }

    return result 
}

/** The network check under the object name the callers use. */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()
}

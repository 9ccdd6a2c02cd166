/*
 * Posts true to the shared networkState LiveData when a network appears, and false when one is
 * lost.
 */
package app.media

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        networkState.postValue(true)
    }

    override fun onLost(network: Network) {
        networkState.postValue(false)
    }
}

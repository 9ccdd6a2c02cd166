package app.ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import callbacks.AdLoadListener
import com.google.android.gms.ads.MobileAds

/** Starts the ad SDK (to be run off the main thread), then marks the ads initialised and calls back on the main thread. */
class InitializeAdsTask(
    private val application: Application,
    private val callback: AdLoadListener?
) : Runnable {
    override fun run() {
        MobileAds.initialize(application)
        Handler(Looper.getMainLooper()).post {
            AdManager.initialized = true
            callback?.invoke()
        }
    }
}

/*
 * Each track method raises its own counter before logging, so counting starts at #1, e.g. the
 * first trackAdShow with the default label logs "ad show #1"; counts are per tracker and are never
 * reset.
 */
package photo.translator.camera.translator.ocr.translateall.adsmanagerx

import android.content.Context
import android.util.Log

/** Counts one loader's requests, loads, failures and shows, and logs a line for each. */
class AdAnalyticsTracker(val context: Context, private val label: String = "ad") {
    private var requests = 0
    private var loaded = 0
    private var failed = 0
    private var shown = 0

    fun trackAdRequest() = log("request", ++requests)

    fun trackAdLoaded() = log("loaded", ++loaded)

    fun trackAdLoadFailed() = log("load failed", ++failed)

    fun trackAdShow() = log("show", ++shown)

    private fun log(event: String, count: Int) {
        Log.i(TAG, "$label $event #$count")
    }

    private companion object {
        const val TAG = "AdAnalyticsTracker"
    }
}

/*
 * Takes the outcome of one interstitial load and writes it back into the InterAdLoader that
 * started it. On failure it clears the held ad, ends loading, posts the error message and closes
 * any loading dialog; on success it stores the ad, ends loading, attaches the loader's full-screen
 * callback and posts the ad. Both paths log an event named from the manager's name and ad type,
 * then report to the loader's tracker.
 */
package app.ads

import androidx.lifecycle.MutableLiveData
import app.ads.AdUtils.logError
import app.ads.AdUtils.logEvent
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterAdLoadCallback(
    private val loader: InterAdLoader,
    private val configManager: AdConfigManager,
    private val loadedLiveData: MutableLiveData<Any?>?,
    private val failedLiveData: MutableLiveData<Any?>?
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
         loader.context.logEvent("${configManager.name}_${configManager.adConfig.adType}_failed")
        adError.toString().logError(loader.tag)
         loader.interstitialAd = null
         // Clearing this lets the next load() pass the Loading gate in getState().
         loader.loading = false
        failedLiveData?.setValue(adError.message)
        // ✅ Dismiss dialog if it was showing (prevents window leak)
         loader.loadingDialog?.dismiss()
         loader.loadingDialog = null
        // 🔧 TRACKING: ad load failed
        loader.getTracker().trackAdLoadFailed()
    }

    override fun onAdLoaded(ad: InterstitialAd) {
         loader.context.logEvent("${configManager.name}_${configManager.adConfig.adType}_loaded")
        "${configManager.name}_${configManager.adConfig.adType} Ad loaded".logError(loader.tag)

         loader.interstitialAd = ad
        loader.loading = false
        // Attached before the ad is posted, so an observer that shows it at once already has the
        // loader's callback.
        ad.fullScreenContentCallback = loader.contentCallback

        loadedLiveData?.setValue(ad)

        // 🔧 TRACKING: ad loaded
        loader.getTracker().trackAdLoaded()
    }
}

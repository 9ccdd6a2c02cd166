/*
 * Passes a banner request's outcome to the BannerAdLoader that owns it. On load or failure it logs
 * under the placement's name, sets the loader's loaded and failed flags and counts the result with
 * the loader's tracker. It then fires the loader's current LiveData events, skipping any that are
 * null.
 */
package app.ads

import app.ads.AdUtils.logError
import app.ads.AdUtils.logEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** The banner request's listener: hands the result to the loader's observers. */
class BannerAdListener(
    private val loader: BannerAdLoader,
    private val adConfigManager: AdConfigManager
) : AdListener() {
    /**
     * Read on every event, so it uses the loader's adConfig as it stands at that moment.
     */
    private val eventPrefix get() = "${adConfigManager.name}_${loader.adConfig.adType}"

    override fun onAdLoaded() {
        loader.context.logEvent("${eventPrefix}_loaded")
        "$eventPrefix Ad loaded".logError(loader.tag)
        loader.failed = false
        loader.isAdLoaded = true
        loader.getTracker().trackAdLoaded()
        // On success adLoadedEvent gets the loader's view before fetchResultEvent gets true, and
        // observers see them in that order.
        loader.adLoadedEvent?.setValue(loader.adView)
        loader.fetchResultEvent?.setValue(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.context.logEvent("${eventPrefix}_failed")
        error.toString().logError(loader.tag)
        loader.failed = true
        loader.isAdLoaded = false
        loader.getTracker().trackAdLoadFailed()
        // On failure only fetchResultEvent fires, with false. adLoadedEvent is not touched.
        loader.fetchResultEvent?.setValue(false)
    }

    override fun onAdImpression() {
        loader.impressionEvent?.setValue(Unit)
    }

    override fun onAdClicked() {
        loader.clickEvent?.setValue(Unit)
    }
}

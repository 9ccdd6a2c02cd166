/*
 * Receives the result of one rewarded request and writes it into the RewardedAdLoader that started
 * it: the ad or null, the requesting flag, the full-screen observer and the tracker counts. Its
 * loaded and failed events are fixed at construction, so they reach the observers of the load call
 * that created this listener.
 */
package app.ads

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** The rewarded request's result, handed to the loader and its observers. */
class RewardedAdLoadListener(
    private val loader: RewardedAdLoader,
    private val adConfigManager: AdConfigManager,
    private val loadedEvent: MutableLiveData<Unit>?,
    private val failedEvent: MutableLiveData<Unit>?
) : RewardedAdLoadCallback() {
    /**
     * Read at event time from the placement's current adConfig.
     */
    private val eventPrefix get() = "${adConfigManager.name}_${adConfigManager.adConfig.adType}"

    override fun onAdLoaded(ad: RewardedAd) {
        AdUtils.logEvent(loader.context, "${eventPrefix}_loaded")
        AdUtils.logError("$eventPrefix Ad loaded", loader.tag)
        loader.rewardedAd = ad
        loader.isRequesting = false
        // The loader's observer is attached before loadedEvent fires, so an observer that shows
        // the ad at once still gets its shown and dismissed events.
        ad.setFullScreenContentCallback(loader.adObserver)
        loadedEvent?.setValue(Unit)
        loader.analyticsTracker.trackAdLoaded()
    }

    /** Clearing the flags lets the next load() request again; an open loading dialog is closed. */
    override fun onAdFailedToLoad(error: LoadAdError) {
        AdUtils.logEvent(loader.context, "${eventPrefix}_failed")
        AdUtils.logError(error.toString(), loader.tag)
        loader.rewardedAd = null
        loader.isRequesting = false
        loader.dialog?.dismiss()
        loader.dialog = null
        failedEvent?.setValue(Unit)
        loader.analyticsTracker.trackAdLoadFailed()
    }
}

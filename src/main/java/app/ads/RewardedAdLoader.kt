/*
 * Requests rewarded ads through Google Mobile Ads, but only after a chain of checks: network,
 * premium status, config switch, a request already in flight, the session cap and the load-on
 * count. Each outcome is reported through the LiveData events passed to load. fetchAdNetwork wraps
 * plain callbacks into those events for a lifecycle owner. onAdShown, onAdImpression and
 * onAdDismissed then update the counters, fire events and may start the next load.
 */
package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ads.AdUtils.toLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

class RewardedAdLoader(application: Application) {

    val tag = "RewardedAdLoaderX"
    val context: Context = application

    var adConfigManager: AdConfigManager? = null
    /**
     * Assigned only in load. resolveState, onAdShown and onAdDismissed read it, so any of them
     * called before the first load throws.
     */
    lateinit var adConfig: AdConfig
    /**
     * Set just before a request is sent; while it is true, resolveState reports Loading.
     */
    var isRequesting = false

    var loadedEvent: MutableLiveData<Unit>? = null
    var failedEvent: MutableLiveData<Unit>? = null
    var rewardEvent: MutableLiveData<Any?>? = null
    var showFailedEvent: MutableLiveData<Any?>? = null
    var showEvent: MutableLiveData<Any?>? = null
    var dismissEvent: MutableLiveData<Any?>? = null
    var dialog: Dialog? = null

    /**
     * Compared with the config's load-on count; load only requests when the two are equal or the
     * configured count is zero or less.
     */
    var loadOnCount = 1L
    /**
     * Starts at 1 and grows by one on each shown ad.
     */
    var sessionCount = 1L
    var rewardedAd: RewardedAd? = null
    val adObserver = FullScreenCallback(this, 2)
    private var onImpression: (() -> Any?)? = null
    val analyticsTrackerLazy = lazy { AdAnalyticsTracker(context) }

    /** Analytics tracker for reporting. */
    val analyticsTracker: AdAnalyticsTracker
        get() = analyticsTrackerLazy.value

    /**
     * Checks run in order and the first match wins, so an offline premium user gets NoNetwork, not
     * Premium.
     */
    fun resolveState(): AdLoadState {
        val ctx = context
        if (!AdUtils.isNetworkAvailable(ctx)) return AdLoadState.NoNetwork
        if (AdUtils.isPremiumUser(ctx)) return AdLoadState.Premium
        if (adConfig.isAdShow.not()) return AdLoadState.Disabled
        if (isRequesting) return AdLoadState.Loading
        // A cap of zero means no cap. With a cap of 3, sessionCount reaches 4 after three shows, 4
        // > 3 holds, and the result is SessionCountReached.
        if (sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L) return AdLoadState.SessionCountReached
        return AdLoadState.Idle
    }

    fun load(
        adConfigManager: AdConfigManager,
        loadedEvent: MutableLiveData<Unit>?,
        failedEvent: MutableLiveData<Unit>?,
        skippedEvent: MutableLiveData<Unit>?
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfigManager.adConfig
        this.loadedEvent = loadedEvent
        this.failedEvent = failedEvent

        var result = resolveState()

        // Only an Idle result is refined further. For example, with loadOnCount 1 and a configured
        // load-on count of 3, the result becomes Delay.
        if (result == AdLoadState.Idle) {
            if (this.rewardedAd != null) {
                result = AdLoadState.Loaded
            } else if (!AdManager.initialized) {
                result = AdLoadState.NotInitialized
            } else if (adConfig.fullScreenAdLoadOnCount > 0L && loadOnCount != adConfig.fullScreenAdLoadOnCount
            ) {
                result = AdLoadState.Delay(
                    adConfig.fullScreenAdCount
                )
            }
        }

        val adConfig = adConfigManager.adConfig

        // Any outcome other than Idle fires skippedEvent, logs the state and sends no request.
        // loadedEvent and failedEvent stay stored regardless.
        if (result != AdLoadState.Idle) {
            skippedEvent?.setValue(Unit)
            AdUtils.logError(
                adConfigManager.name + "_" + adConfig.adType + " " + result,
                tag
            )
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adId = adConfig.adId
        val resolvedAdId = AdUtils.resolveAdId(context, adId)

        AdUtils.logError(
            adConfigManager.name + "_" + adConfig.adType + " Ad loaded request",
            tag
        )
        AdUtils.logEvent(
            context,
            adConfigManager.name + "_" + adConfig.adType + "_request"
        )
        analyticsTracker.trackAdRequest()

        // Set before the request, so overlapping load calls resolve to Loading.
        isRequesting = true

        // The listener gets the manager and both events, so the result of the request is reported
        // through it rather than here.
        RewardedAd.load(
            context, resolvedAdId, adRequest,
            RewardedAdLoadListener(this, adConfigManager, loadedEvent, failedEvent)
        )
    }

    /**
     * Loads for [adConfigManager] with observers tied to [lifecycleOwner]: onFetchResultAd gets
     * true when an ad is loaded (or already held), false when the load failed or a gate denied it.
     */
    fun fetchAdNetwork(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onStartFetchAd: (() -> Any?)?,
        onFetchResultAd: ((Boolean) -> Any?)?,
        onShowAdImpression: (() -> Any?)?
    ) {
        // Each fetch replaces the impression callback used by onAdImpression.
        onImpression = onShowAdImpression
        onStartFetchAd?.invoke()
        load(
            adConfigManager,
            toLiveData(lifecycleOwner) { _: Unit -> onFetchResultAd?.invoke(true) },
            toLiveData(lifecycleOwner) { _: Unit -> onFetchResultAd?.invoke(false) },
            toLiveData(lifecycleOwner) { _: Unit -> onFetchResultAd?.invoke(rewardedAd != null) }
        )
    }

    /** The ad is on screen: it counts against the session cap. */
    fun onAdShown() {
        // Counted on show, not on load, so the session cap limits ads actually displayed.
        sessionCount++
        dialog?.dismiss()
        dialog = null
        AdUtils.logEvent(context, "${adConfigManager?.name}_${adConfig.adType}_show")
        analyticsTracker.trackAdShow()
        showEvent?.setValue(Unit)
    }

    fun onAdImpression() {
        onImpression?.invoke()
    }

    /** The ad is closed and used up; the next one is requested when the config asks for it. */
    fun onAdDismissed() {
        // Cleared first, so the reload below resolves to Idle instead of Loaded.
        rewardedAd = null
        dismissEvent?.setValue(Unit)
        val manager = adConfigManager ?: return
        // The reload reuses the stored events but passes no skipped event, so a gated reload is
        // only logged.
        if (adConfig.isAdLoadAgain) load(manager, loadedEvent, failedEvent, null)
    }
}

package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.result.AdLoadResult
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

class RewardedAdLoader(application: Application) {

    val tag = "RewardedAdLoaderX"
    val context: Context = application

    var adConfigManager: AdConfigManager? = null
    lateinit var adConfig: AdConfig
    var isRequesting = false

    var loadedEvent: MutableLiveData<Unit>? = null
    var failedEvent: MutableLiveData<Unit>? = null
    var rewardEvent: MutableLiveData<Unit>? = null
    var showFailedEvent: MutableLiveData<Unit>? = null
    var showEvent: MutableLiveData<Unit>? = null
    var dismissEvent: MutableLiveData<Unit>? = null
    var dialog: Dialog? = null

    var loadOnCount = 1L
    var sessionCount = 1L
    var rewardedAd: RewardedAd? = null
    val adObserver = LiveValueWrapper(this, 2)
    val analyticsTrackerLazy = lazy { AdAnalyticsTracker(context) }

    /** Analytics tracker for reporting. */
    val analyticsTracker: AdAnalyticsTracker
        get() = analyticsTrackerLazy.value

    /**
     * Checks run in this order and the first failing one wins. Reads the lateinit adConfig, so it
     * must be assigned first.
     */
    fun resolveState(): AdLoadResult {
        val ctx = context
        if (!AdUtils.isNetworkAvailable(ctx)) return NoInternet
        if (AdUtils.isPremiumUser(ctx)) return PremiumUser
        if (adConfig.isAdShow.not()) return AdShowDisabled
        if (isRequesting) return AdRequesting
        // A session limit of 0 disables the cap. With a limit of 3, session 4 and later are
        // rejected.
        if (sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L.toLong()) return SessionCountNotMatchError
        return ReadyToShow
    }

    fun load(
        adConfigManager: AdConfigManager,
        loadedEvent: MutableLiveData<Unit>?,
        failedEvent: MutableLiveData<Unit>?,
        skippedEvent: MutableLiveData<Unit>?
    ) {
        this.adConfigManager = adConfigManager
        // Must be assigned before resolveState runs, or reading the lateinit property throws.
        this.adConfig = adConfigManager.adConfig
        this.loadedEvent = loadedEvent
        this.failedEvent = failedEvent

        var result = resolveState()

        if (result == ReadyToShow) {
            if (this.rewardedAd != null) {
                result = AdAlreadyLoaded
            } else if (!AdManager.isInitialized) {
                result = AdLoaderNotInitialized
            } else if (adConfig.fullScreenAdLoadOnCount > 0L && loadOnCount != adConfig.fullScreenAdLoadOnCount
            ) {
                result = LoadOnCountNotMatch(
                    adConfig.fullScreenAdCount
                )
            }
        }

        val adConfig = adConfigManager.adConfig

        // Any other result fires only skippedEvent and logs. The loaded and failed events stay
        // stored anyway.
        if (result != ReadyToShow) {
            skippedEvent?.k(Unit)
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

        // Set before the request, so overlapping load calls resolve to AdRequesting.
        isRequesting = true

        RewardedAd.load(
            context, resolvedAdId, adRequest,
            RewardedAdLoadListener(this, adConfigManager, loadedEvent, failedEvent)
        )
    }
}

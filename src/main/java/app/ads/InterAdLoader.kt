package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ads.AdUtils.logError
import app.ads.AdUtils.logEvent
import app.ads.AdUtils.resolveAdId
import app.ads.AdUtils.toLiveData
import app.common.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

class InterAdLoader(context: Application) {

    val context: Context = context

    /**
     * Derive the *current* load state from all gates.
     * Priority order: NoNetwork → Premium → Disabled → Loading → SessionCountReached → Idle
     */
    fun getState(): AdLoadState {
        // Loading is checked before the session gate. SessionCountReached needs sessionCount above a
        // nonzero fullScreenAdSessionCount. For example, a limit of 3 with sessionCount 4 gives it,
        // and a limit of 0 turns this gate off.
        return when {
            !AdUtils.isNetworkAvailable(context) -> AdLoadState.NoNetwork
            AdUtils.isPremiumUser(context) -> AdLoadState.Premium
            !adConfig.isAdShow -> AdLoadState.Disabled
            loading -> AdLoadState.Loading
            sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdLoadState.SessionCountReached
            else -> AdLoadState.Idle
        }
    }

    var loading = false
    var interstitialAd: InterstitialAd? = null
    var loadingLiveData: MutableLiveData<Any?>? = null
    var loadedLiveData: MutableLiveData<Any?>? = null
    var failedLiveData: MutableLiveData<Any?>? = null
    var clickLiveData: MutableLiveData<Any?>? = null
    var dismissLiveData: MutableLiveData<Any?>? = null
    var rewardLiveData: MutableLiveData<Any?>? = null
    var adLiveData: MutableLiveData<Any?>? = null
    private var onImpression: (() -> Any?)? = null
    lateinit var adConfig: AdConfig

    var configManager: AdConfigManager? = null
    var sessionCount = 1L
    var loadCount = 0L
    var loadingDialog: Dialog? = null
    val tag = "InterAdLoaderX"
    // Its JVM getter would clash with getTracker().
    @get:JvmName("lazyTracker")
    private val tracker: AdAnalyticsTracker by AppUtils.createLazyPublication {
        AdManager.getTrackerForConfig(adConfig)
    }

    fun getTracker() = tracker

    /**
     * Built once per loader, and onAdLoaded attaches it to every loaded ad.
     */
    val contentCallback = FullScreenCallback(this, 1)

    fun load(
        adConfigManager: AdConfigManager,
        failedLiveData: MutableLiveData<Any?>?,
        clickLiveData: MutableLiveData<Any?>?,
        loadingLiveData: MutableLiveData<Any?>?,
    ) {
        // adConfig is lateinit and is read by getState() and the tracker, so it must be set first.
        configManager = adConfigManager
        adConfig = adConfigManager.adConfig
        var state = getState()

        this.failedLiveData = failedLiveData
        this.clickLiveData = clickLiveData

        if (state == AdLoadState.Idle) {
            // These checks only refine Idle, so the gates above keep their priority.
            state = when {
                interstitialAd !=null -> AdLoadState.Loaded
                !AdManager.initialized -> AdLoadState.NotInitialized
                // With a positive fullScreenAdLoadOnCount, a request goes out only when loadCount
                // equals it. A value of 0 or less skips this check. Delay carries
                // fullScreenAdCount, not the load-on count.
                adConfig.fullScreenAdLoadOnCount > 0 &&
                        loadCount != adConfig.fullScreenAdLoadOnCount -> AdLoadState.Delay(adConfig.fullScreenAdCount)

                else -> AdLoadState.Idle
            }
        }

        if (state != AdLoadState.Idle) {
            // Every non-Idle state, including Loaded, signals loadingLiveData with Unit and sends
            // no request.
            loadingLiveData?.setValue(Unit)
            "${adConfigManager.name}_${adConfig.adType} $state".logError(tag)
            return
        }

        val request = AdRequest.Builder().build()
        val adId = context.resolveAdId(adConfig.adId)
        "${adConfigManager.name}_${adConfig.adType} Ad loaded request".logError(tag)
        context.logEvent("${adConfigManager.name}_${adConfig.adType}_request")
        getTracker().trackAdRequest()
        // Set before the async request, so a second load() reports Loading until a load callback
        // resets it.
        loading = true

        InterstitialAd.load(
            context,
            adId,
            request,
            InterAdLoadCallback(this, adConfigManager, failedLiveData, clickLiveData)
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
        onImpression = onShowAdImpression
        onStartFetchAd?.invoke()
        load(
            adConfigManager,
            toLiveData(lifecycleOwner) { _: Any? -> onFetchResultAd?.invoke(true) },
            toLiveData(lifecycleOwner) { _: Any? -> onFetchResultAd?.invoke(false) },
            toLiveData(lifecycleOwner) { _: Any? -> onFetchResultAd?.invoke(interstitialAd != null) }
        )
    }

    /** The ad is on screen: it counts against the session cap. */
    fun onAdShown() {
        sessionCount++
        loadingDialog?.dismiss()
        loadingDialog = null
        context.logEvent("${configManager?.name}_${adConfig.adType}_show")
        getTracker().trackAdShow()
        loadedLiveData?.setValue(Unit)
    }

    fun onAdImpression() {
        onImpression?.invoke()
    }

    /** The ad is closed and used up; the next one is requested when the config asks for it. */
    fun onAdDismissed() {
        interstitialAd = null
        loadingLiveData?.setValue(Unit)
        adLiveData?.setValue(Unit)
        val manager = configManager ?: return
        if (adConfig.isAdLoadAgain) load(manager, failedLiveData, clickLiveData, null)
    }
}

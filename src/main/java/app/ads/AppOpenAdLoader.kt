package app.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ads.AdUtils.logError
import app.ads.AdUtils.logEvent
import app.ads.AdUtils.toLiveData
import app.common.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

/** One placement's app-open ad: the request behind the gates, the loaded ad, and its show. */
class AppOpenAdLoader(context: Application) {

    val context: Context = context
    var configManager: AdConfigManager? = null
    lateinit var adConfig: AdConfig
    var appOpenAd: AppOpenAd? = null
    var loading = false
    var sessionCount = 1L
    var dialog: Dialog? = null
    val tag = "AppOpenAdLoaderX"

    private var loadedEvent: MutableLiveData<Unit>? = null
    private var failedEvent: MutableLiveData<Unit>? = null
    private var dismissedEvent: MutableLiveData<Any?>? = null
    private var shownEvent: MutableLiveData<Any?>? = null
    private var impressionEvent: MutableLiveData<Any?>? = null
    private var closedEvent: MutableLiveData<Any?>? = null
    private var onImpression: (() -> Any?)? = null

    private val tracker: AdAnalyticsTracker by AppUtils.createLazyPublication {
        AdManager.getTrackerForConfig(adConfig)
    }

    val contentCallback = FullScreenCallback(this, 3)

    /** The first failing gate: NoNetwork → Premium → Disabled → Loading → SessionCountReached → Idle. */
    fun getState(): AdLoadState = when {
        !AdUtils.isNetworkAvailable(context) -> AdLoadState.NoNetwork
        AdUtils.isPremiumUser(context) -> AdLoadState.Premium
        !adConfig.isAdShow -> AdLoadState.Disabled
        loading -> AdLoadState.Loading
        sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdLoadState.SessionCountReached
        else -> AdLoadState.Idle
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
            toLiveData(lifecycleOwner) { _: Unit -> onFetchResultAd?.invoke(true) },
            toLiveData(lifecycleOwner) { _: Unit -> onFetchResultAd?.invoke(false) },
            toLiveData(lifecycleOwner) { _: Unit -> onFetchResultAd?.invoke(appOpenAd != null) }
        )
    }

    /** Every gate but Idle, a held ad, or no initialised SDK fires skippedEvent and sends no request. */
    fun load(
        adConfigManager: AdConfigManager,
        loadedEvent: MutableLiveData<Unit>?,
        failedEvent: MutableLiveData<Unit>?,
        skippedEvent: MutableLiveData<Unit>?
    ) {
        configManager = adConfigManager
        adConfig = adConfigManager.adConfig
        this.loadedEvent = loadedEvent
        this.failedEvent = failedEvent

        var state = getState()
        if (state == AdLoadState.Idle) {
            state = when {
                appOpenAd != null -> AdLoadState.Loaded
                !AdManager.initialized -> AdLoadState.NotInitialized
                else -> AdLoadState.Idle
            }
        }
        val eventPrefix = "${adConfigManager.name}_${adConfig.adType}"
        if (state != AdLoadState.Idle) {
            skippedEvent?.setValue(Unit)
            "$eventPrefix $state".logError(tag)
            return
        }

        "$eventPrefix Ad loaded request".logError(tag)
        context.logEvent("${eventPrefix}_request")
        tracker.trackAdRequest()
        loading = true
        AppOpenAd.load(
            context,
            AdUtils.resolveAdId(context, adConfig.adId),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    context.logEvent("${eventPrefix}_loaded")
                    "$eventPrefix Ad loaded".logError(tag)
                    appOpenAd = ad
                    loading = false
                    ad.setFullScreenContentCallback(contentCallback)
                    this@AppOpenAdLoader.loadedEvent?.setValue(Unit)
                    tracker.trackAdLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    context.logEvent("${eventPrefix}_failed")
                    error.toString().logError(tag)
                    appOpenAd = null
                    loading = false
                    this@AppOpenAdLoader.failedEvent?.setValue(Unit)
                    tracker.trackAdLoadFailed()
                }
            }
        )
    }

    /**
     * Shows the loaded ad after the loading dialog: shownEvent when it is on screen, dismissedEvent
     * and closedEvent when it is closed, dialogClosedEvent with the dialog. A gate other than Idle,
     * or no ad, fires failedEvent instead.
     */
    fun show(
        activity: Activity,
        dismissedEvent: MutableLiveData<Any?>,
        shownEvent: MutableLiveData<Any?>,
        impressionEvent: MutableLiveData<Any?>,
        closedEvent: MutableLiveData<Any?>,
        dialogClosedEvent: MutableLiveData<Any?>,
        failedEvent: MutableLiveData<Any?>
    ) {
        if (dialog?.isShowing == true) return
        val ad = appOpenAd
        if (ad == null || getState() != AdLoadState.Idle) {
            failedEvent.setValue(Unit)
            return
        }
        this.dismissedEvent = dismissedEvent
        this.shownEvent = shownEvent
        this.impressionEvent = impressionEvent
        this.closedEvent = closedEvent
        dialog = AdUtils.showLoadingDialog(
            adConfig, true, activity, adConfig.fullScreenAdLoadingLayout,
            { if (activity.isFinishing) failedEvent.setValue(Unit) else ad.show(activity) },
            { closed -> dialogClosedEvent.setValue(closed) }
        )
    }

    /** The ad is on screen: it counts against the session cap. */
    fun onAdShown() {
        sessionCount++
        dialog = null
        context.logEvent("${configManager?.name}_${adConfig.adType}_show")
        tracker.trackAdShow()
        shownEvent?.setValue(Unit)
    }

    fun onAdImpression() {
        impressionEvent?.setValue(Unit)
        onImpression?.invoke()
    }

    /** The ad is closed and used up; the next one is requested when the config asks for it. */
    fun onAdDismissed() {
        appOpenAd = null
        dismissedEvent?.setValue(Unit)
        closedEvent?.setValue(Unit)
        val manager = configManager ?: return
        if (adConfig.isAdLoadAgain) load(manager, loadedEvent, failedEvent, null)
    }
}

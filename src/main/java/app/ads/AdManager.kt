package app.ads

import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import callbacks.AdLoadListener
import net.http.LoadCallbackAdapter
import handlers.IndexedCallback
import rewarded.RewardedLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

object AdManager : AdLoaderBase() {
    fun getLoadedAd(
        adConfigManager: AdConfigManager
    ): NativeAdLoader? {
        // Returns null when nothing is cached under the config's name.
        return nativeCache[adConfigManager.name]
    }

    fun loadInterstitial(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager
    ) {
        // This writes into the shared config, so a later showAd dispatches on "inter" for this
        // manager.
        adConfigManager.adConfig.adType = "inter"
        observeFullscreenAd(
            lifecycleOwner,
            adConfigManager,
            null,
            null,
            null
        )
    }

    /**
     * Shows the placement's loaded full-screen ad, by its type. adLoadingStart runs when the ad is on
     * screen, adLoadedEnd when it is closed, adDismissedLambda when the loading dialog closes (true:
     * the ad shows next), adFailedEnd when no ad is shown (none cached or loaded, a gate, or the
     * show count not reached yet).
     */
    fun showAd(
        activity: ActivityContext,
        adConfigManager: AdConfigManager,
        adLoadingStart: AdLoadListener,
        adLoadedEnd: AdLoadListener,
        adDismissedLambda: ((Boolean) -> Any?)?,
        adFailedEnd: AdLoadListener
    ) {
        var cachedLoader = interstitialCache[adConfigManager.name]
        val loadingLiveData: MutableLiveData<Any?>;
        val dismissLiveData: MutableLiveData<Any?>;
        val rewardLiveData: MutableLiveData<Any?>;
        val loadedLiveData: MutableLiveData<Any?>;
        val showAdLiveData: MutableLiveData<Any?>

        // A cached interstitial loader's own config manager takes precedence over the given one
        when(cachedLoader?.configManager?.adConfig?.adType ?: adConfigManager.adConfig.adType) {
            "app_open" -> {
                // The name comes from the cached interstitial loader's config manager when one
                // exists, and otherwise from the given one.
                var cachedLoader1 = appOpenCache[cachedLoader?.configManager?.name ?: adConfigManager.name]

                if(cachedLoader1 != null) {
                    loadedLiveData = AdUtils.toLiveData(activity, AdCallback<AdConfigManager, Any>(adLoadingStart, 11))
                    loadingLiveData = AdUtils.toLiveData(activity, AdCallback<AdConfigManager, Any>(adLoadedEnd, 12))
                    dismissLiveData = AdUtils.toLiveData(activity, AdCallback<AdErrorContext, Any>(null, 13))
                    rewardLiveData = AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(null, 14))
                    showAdLiveData = AdUtils.toLiveData(activity, IndexedCallback<MutableMap<String, Any>, Any>(7, adDismissedLambda))

                    cachedLoader1.show(activity, loadingLiveData, loadedLiveData, rewardLiveData, dismissLiveData, showAdLiveData, AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(adFailedEnd, 15))
                    )
                } else {
                    // If no app-open loader is cached under the name, the failure callback runs
                    // directly.
                    adFailedEnd.invoke()
                }
            }
            "inter" -> {
                // The interstitial is looked up again under the resolved name, which may differ
                // from adConfigManager.name.
                cachedLoader = interstitialCache[cachedLoader?.configManager?.name ?: adConfigManager.name]

                if(cachedLoader != null) {
                    loadedLiveData = AdUtils.toLiveData(activity, AdCallback<AdConfigManager, Any>(adLoadedEnd, 16))
                    loadingLiveData = AdUtils.toLiveData(activity, AdCallback<AdConfigManager, Any>(adLoadingStart, 17))
                    dismissLiveData = AdUtils.toLiveData(activity, AdCallback<AdErrorContext, Any>(null, 18))
                    rewardLiveData = AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(null, 19))
                    showAdLiveData = AdUtils.toLiveData(activity, IndexedCallback<MutableMap<String, Any>, Any>(8, adDismissedLambda))
                    val failedLiveData = AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(adFailedEnd, 20))

                    // While this loader's loading dialog is visible, the call does nothing. No
                    // callback fires, not even the failure one.
                    if(cachedLoader.loadingDialog == null || cachedLoader.loadingDialog?.isShowing == false) {
                        cachedLoader.loadingLiveData = loadedLiveData
                        cachedLoader.loadedLiveData = loadingLiveData
                        cachedLoader.adLiveData = dismissLiveData
                        cachedLoader.clickLiveData = rewardLiveData
                        // A loader that is not idle reports failure at once instead of showing.
                        if (cachedLoader.getState() != AdLoadState.Idle) {
                             failedLiveData.setValue(Unit)
                        } else {
                            // A dialog is shown only once loadCount reaches fullScreenAdCount.
                            // With a count of 2 and loadCount starting at 0, the calls at 0 and 1
                            // are denied and the call at 2 shows.
                            if (cachedLoader.loadCount >= cachedLoader.adConfig.fullScreenAdCount) {

                                cachedLoader.loadingDialog = AdUtils.showLoadingDialog(
                                    cachedLoader.adConfig,  cachedLoader.interstitialAd != null, activity,
                                    cachedLoader.adConfig.fullScreenAdLoadingLayout,
                                    LoadCallbackAdapter(cachedLoader, activity, failedLiveData, 4),
                                    FlagSetter(showAdLiveData, 1)
                                )
                            } else {
                                // Below the configured count the ad is skipped; a reload may be triggered at the load-on count
                                AdUtils.logDebug("${cachedLoader.configManager?.name}_${cachedLoader.adConfig.adType} Ad show denied: current count is ${cachedLoader.loadCount}")
                                if (cachedLoader.interstitialAd == null) {
                                    // A reload starts only when no ad is held,
                                    // fullScreenAdLoadOnCount is positive, and the counter equals
                                    // it exactly. A load-on count of 0 therefore never reloads
                                    // here.
                                    if (cachedLoader.adConfig.fullScreenAdLoadOnCount > 0 &&
                                        cachedLoader.loadCount == cachedLoader.adConfig.fullScreenAdLoadOnCount)
                                        cachedLoader.load(cachedLoader.configManager ?: adConfigManager, cachedLoader.failedLiveData, cachedLoader.clickLiveData, null)
                                }
                                // The counter advances only on denied calls. The show path leaves
                                // it unchanged.
                                cachedLoader.loadCount++
                                failedLiveData.setValue(Unit)
                            }
                        }
                    }
                } else {
                    // If no interstitial is cached under the name, the failure callback runs
                    // directly.
                    adFailedEnd.invoke()
                }
            }
            "rewarded" -> {
                val rewardedLoader = rewardedCache[cachedLoader?.configManager?.name ?: adConfigManager.name]

                if(rewardedLoader != null) {
                    rewardLiveData = AdUtils.toLiveData(activity, AdCallback<AdConfigManager, Any>(adLoadedEnd, 21))
                    loadedLiveData = AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(adLoadingStart, 22))
                    loadingLiveData = AdUtils.toLiveData(activity, AdCallback<AdErrorContext, Any>(null, 23))
                    dismissLiveData = AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(null, 24))
                    val failedLiveData = AdUtils.toLiveData(activity, IndexedCallback<Any?, Any?>(9, null))
                    showAdLiveData = AdUtils.toLiveData(activity, IndexedCallback<MutableMap<String, Any>, Any>(10, adDismissedLambda))
                    val rewardedFailedLiveData = AdUtils.toLiveData(activity, AdCallback<Any?, Any?>(adFailedEnd, 25))

                    // While the rewarded dialog is visible, the call does nothing and no callback
                    // fires.
                    if(rewardedLoader.dialog == null || rewardedLoader.dialog?.isShowing == false) {
                        rewardedLoader.dismissEvent = rewardLiveData
                        rewardedLoader.showEvent = loadedLiveData
                        rewardedLoader.showFailedEvent = loadingLiveData
                        rewardedLoader.rewardEvent = dismissLiveData
                        // A rewarded loader that is not idle reports failure at once.
                        if (rewardedLoader.resolveState() != AdLoadState.Idle) {
                            rewardedFailedLiveData.setValue(Unit)
                        } else {
                            // Unlike the interstitial branch, this check is strict. With
                            // fullScreenAdCount 2 and loadOnCount starting at 0, the calls at 0, 1
                            // and 2 are denied and the call at 3 shows.
                            if (rewardedLoader.loadOnCount > rewardedLoader.adConfig.fullScreenAdCount) {

                                rewardedLoader.dialog = AdUtils.showLoadingDialog(
                                    rewardedLoader.adConfig,  rewardedLoader.rewardedAd != null, activity,
                                    rewardedLoader.adConfig.fullScreenAdLoadingLayout,
                                    RewardedLoadCallback(1, rewardedLoader, activity, failedLiveData, rewardedFailedLiveData),
                                    FlagSetter(showAdLiveData, 2)
                                )
                            } else {
                                AdUtils.logDebug("${rewardedLoader.adConfigManager?.name}_${rewardedLoader.adConfig.adType} Ad show denied: current count is ${rewardedLoader.loadOnCount}")
                                if (rewardedLoader.rewardedAd == null) {
                                    if (rewardedLoader.adConfig.fullScreenAdLoadOnCount > 0 &&
                                        rewardedLoader.loadOnCount == rewardedLoader.adConfig.fullScreenAdLoadOnCount)
                                        rewardedLoader.load(rewardedLoader.adConfigManager ?: adConfigManager, rewardedLoader.loadedEvent, rewardedLoader.failedEvent, null)
                                }
                                // The counter advances only on denied calls, as in the
                                // interstitial branch.
                                rewardedLoader.loadOnCount++
                                rewardedFailedLiveData.setValue(Unit)
                            }
                        }
                    }
                } else {
                    // If no rewarded loader is cached under the name, the failure callback runs
                    // directly.
                    adFailedEnd.invoke()
                }
            }
        }
    }

    /**
     * True once the ad SDK is initialised; setting it hands the ad requests that waited for it
     * (fetchAdNetwork) their go.
     */
    var initialized = false
        set(value) {
            field = value
            if (value) {
                val waiting = pendingFetches.values.toList()
                pendingFetches.clear()
                waiting.forEach { it.setValue(Unit) }
            }
        }

    /** Requests made before initialisation, one per placement (the latest wins); main thread only. */
    private val pendingFetches = LinkedHashMap<String, MutableLiveData<Unit>>()

    /** Whether initialize ran in this process: premium and offline launches skip it, and then no ad loads. */
    private var initializeCalled = false

    /**
     * onLoaded runs when an ad is loaded, just before it goes into the container; onFailed (with a
     * message) when the load failed; onDismissed when the slot is to be hidden: a gate (offline,
     * premium, ads off) or no ads started in this process.
     */
    fun loadBanner(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout? = null,
        onLoaded: (() -> Any?)? = null,
        onFailed: ((Any?) -> Any?)? = null,
        onDismissed: (() -> Any?)? = null
    ) {
        if (!initializeCalled) {
            onDismissed?.invoke()
            return
        }
        // This writes into the shared config before loading, so the inline loader sees "banner".
        adConfigManager.adConfig.adType = "banner"
        observeBannerOrNativeAd(lifecycleOwner, adConfigManager, container, onLoaded, failureOnly(adConfigManager, onFailed), null, null, onDismissed)
    }

    /** The callbacks are those of loadBanner. */
    fun loadNative(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout? = null,
        onLoaded: (() -> Any?)? = null,
        onFailed: ((Any?) -> Any?)? = null,
        onDismissed: (() -> Any?)? = null
    ) {
        if (!initializeCalled) {
            onDismissed?.invoke()
            return
        }
        // This writes into the shared config before loading, so the inline loader sees "native".
        adConfigManager.adConfig.adType = "native"
        observeBannerOrNativeAd(lifecycleOwner, adConfigManager, container, onLoaded, failureOnly(adConfigManager, onFailed), null, null, onDismissed)
    }

    /** The load result as the callers take it: only a failure reaches them, as a message. */
    private fun failureOnly(adConfigManager: AdConfigManager, onFailed: ((Any?) -> Any?)?): ((Boolean) -> Any?)? =
        onFailed?.let { callback ->
            { isSuccessful: Boolean ->
                if (!isSuccessful) callback("${adConfigManager.name}_${adConfigManager.adConfig.adType} failed to load")
            }
        }

    fun initialize(
        application: Application,
        initializeAds: Boolean,
        callback: AdLoadListener?
    ) {
        // The application is stored before the background task is launched.
        this.application = application
        initializeCalled = true
        // The flag is reset on every call. It becomes true at once only when ads are not
        // initialized.
        initialized = false
        if (initializeAds)  {
            // Ad initialization runs off the calling thread on the background dispatcher.
            CoroutineScope(Dispatchers.IO).launch {
                InitializeAdsTask(application, callback).run()
            }
        } else initialized = true
    }

    /** Without initialize in this process (premium or offline launch) nothing is loaded. */
    override fun fetchAdNetwork(adConfigManager: AdConfigManager, onReady: MutableLiveData<Unit>) {
        when {
            initialized -> onReady.setValue(Unit)
            initializeCalled -> pendingFetches[adConfigManager.name] = onReady
            else -> AdUtils.logInfo("${adConfigManager.name} not loaded: ads are not initialized")
        }
    }

    /**
     * Loads the placement's full-screen ad (an interstitial, or the app-open or rewarded ad its
     * config names instead) and shows it once loaded. onAdFailed runs when no ad is loaded or shown,
     * also at once for a placement whose type is not full-screen or when ads are not initialized,
     * so the caller always goes on.
     */
    fun loadInterstitialWithAutoFallback(
        activity: ActivityContext,
        adConfigManager: AdConfigManager,
        onAdLoading: AdLoadListener,
        onAdLoaded: AdLoadListener,
        onAdDismissed: AdLoadListener,
        onAdFailed: AdLoadListener,
        onAdShown: AdLoadListener
    ) {
        val adType = adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name).adType
        if (!initializeCalled || (adType != "inter" && adType != "app_open" && adType != "rewarded")) {
            onAdFailed()
            return
        }
        observeFullscreenAd(
            activity,
            adConfigManager,
            { onAdLoading() },
            { isLoaded ->
                if (isLoaded) {
                    onAdLoaded()
                    showAd(activity, adConfigManager, onAdShown, onAdDismissed, null, onAdFailed)
                } else {
                    onAdFailed()
                }
            },
            null
        )
    }

    fun getInterstitialAdLoader(adConfigManager: AdConfigManager): InterAdLoader? =
        interstitialCache[adConfigManager.name]

    /** Drops the placement's loader and its ad, closing a loading dialog left open. */
    fun clearInterstitial(adConfigManager: AdConfigManager) {
        interstitialCache.remove(adConfigManager.name)?.let {
            it.loadingDialog?.dismiss()
            it.loadingDialog = null
            it.interstitialAd = null
        }
    }

    fun clearRewarded(adConfigManager: AdConfigManager) {
        rewardedCache.remove(adConfigManager.name)?.let {
            it.dialog?.dismiss()
            it.dialog = null
            it.rewardedAd = null
        }
    }

    fun clearAppOpen(adConfigManager: AdConfigManager) {
        appOpenCache.remove(adConfigManager.name)?.let {
            it.dialog?.dismiss()
            it.dialog = null
            it.appOpenAd = null
        }
    }

    /** A tracker labelled with the config's ad type. */
    fun getTrackerForConfig(adConfig: AdConfig): AdAnalyticsTracker =
        AdAnalyticsTracker(application, adConfig.adType)
}

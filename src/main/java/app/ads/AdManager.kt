package app.ads

import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import callbacks.AdLoadListener
import callbacks.Function1
import net.http.DispatchLambda
import net.http.LoadCallbackAdapter
import app.camera.support.CameraFragmentLambda
import handlers.IndexedCallback
import common.Unit
import coroutines.CoroutineUtils
import rewarded.RewardedLoadCallback
import concurrency.Dispatchers
import com.bumptech.glide.d_2

object AdManager : AdLoaderBase() {
    fun getLoadedAd(
        adConfigManager: AdConfigManager
    ): AdHolder? {
        // Returns null when nothing is cached under the config's name.
        return nativeCache[adConfigManager.name] as AdHolder?
    }

    fun loadInterstitial(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager
    ) {
        // This writes into the shared config, so a later showAd dispatches on "inter" for this
        // manager.
        adConfigManager.adConfig.adType = "inter"
        loadFullScreenAd(
            lifecycleOwner,
            adConfigManager,
            null,
            null,
            null
        )
    }

    fun showAd(
        activity: ActivityContext,
        adConfigManager: AdConfigManager,
        adLoadingStart: DispatchLambda,
        adLoadedEnd: DispatchLambda,
        adDismissedLambda: Function1<*, *>?,
        adFailedEnd: DispatchLambda
    ) {
        var cachedLoader = interstitialCache[adConfigManager.name]
        val loadingLiveData: MutableLiveData<Unit>;
        val dismissLiveData: MutableLiveData<Unit>;
        val rewardLiveData: MutableLiveData<Unit>;
        val loadedLiveData: MutableLiveData<Unit>;
        val showAdLiveData: MutableLiveData<MutableMap<String, Any>>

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

                    cachedLoader1.show(activity, loadingLiveData, loadedLiveData, rewardLiveData, dismissLiveData, showAdLiveData, AdUtils.toLiveData(activity, AdCallback(adFailedEnd, 15))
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
                    val failedLiveData = AdUtils.toLiveData(activity, AdCallback(adFailedEnd, 20))

                    // While this loader's loading dialog is visible, the call does nothing. No
                    // callback fires, not even the failure one.
                    if(cachedLoader.loadingDialog == null || cachedLoader.loadingDialog?.isShowing == false) {
                        cachedLoader.loadingLiveData = loadedLiveData
                        cachedLoader.loadedLiveData = loadingLiveData
                        cachedLoader.adLiveData = dismissLiveData
                        cachedLoader.clickLiveData = rewardLiveData
                        // A loader that is not idle reports failure at once instead of showing.
                        if (cachedLoader.getState() != AdStatus.IDLE) {
                             failedLiveData.k(Unit)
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
                                AdUtils.logDebug("${cachedLoader.configManager.name}_${cachedLoader.configManager.adConfig.adType} Ad show denied: current count is ${cachedLoader.loadCount}")
                                if (cachedLoader.interstitialAd == null) {
                                    // A reload starts only when no ad is held,
                                    // fullScreenAdLoadOnCount is positive, and the counter equals
                                    // it exactly. A load-on count of 0 therefore never reloads
                                    // here.
                                    if (cachedLoader.adConfig.fullScreenAdLoadOnCount > 0 &&
                                        cachedLoader.loadCount == cachedLoader.adConfig.fullScreenAdLoadOnCount)
                                        cachedLoader.load(cachedLoader.configManager, cachedLoader.tag, cachedLoader.loadCallback, null)
                                }
                                // The counter advances only on denied calls. The show path leaves
                                // it unchanged.
                                cachedLoader.loadCount++
                                failedLiveData.k(Unit)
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
                    val failedLiveData = AdUtils.toLiveData(activity, IndexedCallback(9, null))
                    showAdLiveData = AdUtils.toLiveData(activity, IndexedCallback<MutableMap<String, Any>, Any>(10, adDismissedLambda))
                    val rewardedFailedLiveData = AdUtils.toLiveData(activity, AdCallback(adFailedEnd, 25))

                    // While the rewarded dialog is visible, the call does nothing and no callback
                    // fires.
                    if(rewardedLoader.dialog == null || rewardedLoader.dialog?.isShowing == false) {
                        rewardedLoader.loadingLiveData = rewardLiveData
                        rewardedLoader.loadedLiveData = loadedLiveData
                        rewardedLoader.failedLiveData = loadingLiveData
                        rewardedLoader.clickLiveData = dismissLiveData
                        // A rewarded loader that is not idle reports failure at once.
                        if (rewardedLoader.resolveState() != AdStatus.IDLE) {
                            rewardedFailedLiveData.k(Unit)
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
                                AdUtils.logDebug("${rewardedLoader.adConfigManager.name}_${rewardedLoader.adConfigManager.adConfig.adType} Ad show denied: current count is ${rewardedLoader.loadOnCount}")
                                if (rewardedLoader.rewardedAd == null) {
                                    if (rewardedLoader.adConfig.fullScreenAdLoadOnCount > 0 &&
                                        rewardedLoader.loadOnCount == rewardedLoader.adConfig.fullScreenAdLoadOnCount)
                                        rewardedLoader.load(rewardedLoader.adConfigManager, rewardedLoader.tag, rewardedLoader.loadCallback, null)
                                }
                                // The counter advances only on denied calls, as in the
                                // interstitial branch.
                                rewardedLoader.loadOnCount++
                                rewardedFailedLiveData.k(Unit)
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

    var initialized = false

    fun loadBanner(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout?,
        shimmerStart: CameraFragmentLambda? = null,
        shimmerEnd: Function1<*, *>? = null,
        adLoaded: CameraFragmentLambda? = null
    ) {
        // This writes into the shared config before loading, so the inline loader sees "banner".
        adConfigManager.adConfig.adType = "banner"
        loadInlineAd(lifecycleOwner, adConfigManager, container, shimmerStart, shimmerEnd, null, null, adLoaded)
    }

    fun loadNative(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout?,
        shimmerStart: CameraFragmentLambda? = null,
        shimmerEnd: Function1<*, *>? = null,
        listener: AdLoadListener? = null
    ) {
        // This writes into the shared config before loading, so the inline loader sees "native".
        adConfigManager.adConfig.adType = "native"
        loadInlineAd(lifecycleOwner, adConfigManager, container, shimmerStart, shimmerEnd, null, null, listener)
    }

    fun initialize(
        application: Application,
        initializeAds: Boolean,
        callback: AdLoadListener?
    ) {
        // The application is stored before the background task is launched.
        AdLoaderBase.application = application
        // The flag is reset on every call. It becomes true at once only when ads are not
        // initialized.
        initialized = false
        if (initializeAds)  {
            // Ad initialization runs off the calling thread on the background dispatcher.
            CoroutineUtils.launch(
                d_2.a(Dispatchers.background),
                null,
                InitializeAdsTask(application, callback, null),
                3
            )
        } else initialized = true
    }
}

/*
 * Routes each placement's ad request to a per-format loader once the ad SDK reports ready. Both
 * observe methods read the placement's ad type from remote config and hand fetchAdNetwork a
 * readiness callback bound to the lifecycle owner. Inside that callback they take the cached
 * loader for adConfigManager.name, or build one from application, wire in the caller's callbacks
 * and store the loader back. Full-screen formats leave loading to their loader. Banner requests
 * are built right here on the loader's fields, and native loading goes through
 * NativeAdLoader.loadAd.
 */
package app.ads

import android.app.Application
import android.content.res.Resources
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ads.AdUtils.clearContainerOnDestroy
import app.ads.AdUtils.isAdBlocked
import app.ads.AdUtils.logDebug
import app.ads.AdUtils.logEvent
import app.ads.AdUtils.logInfo
import app.ads.AdUtils.showLoadingLayout
import app.ads.AdUtils.toLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.ConcurrentHashMap

/**
 * Loaders are cached per placement under adConfigManager.name, so repeated calls for the same
 * placement reuse one loader per ad format.
 */
abstract class AdLoaderBase {

    /**
     * Assigned by initialize. Every new loader is built from it, which happens only after
     * initialize (fetchAdNetwork), so offline and premium starts, which skip initialize, never read
     * it unassigned.
     */
    lateinit var application: Application

    /**
     * Each map is keyed by placement name, so one name used in two formats gets two separate
     * loaders; ConcurrentHashMap lets readiness callbacks read and write without extra locking.
     */
    val interstitialCache = ConcurrentHashMap<String, InterAdLoader>()
    val nativeCache = ConcurrentHashMap<String, NativeAdLoader>()
    val bannerCache = ConcurrentHashMap<String, BannerAdLoader>()
    val rewardedCache = ConcurrentHashMap<String, RewardedAdLoader>()
    val appOpenCache = ConcurrentHashMap<String, AppOpenAdLoader>()

    private val initializedAdapters = mutableListOf<Any>()

    /** Hands Unit to [onReady] once the ad SDK is initialised: at once, or when initialisation ends (never without initialize). */
    abstract fun fetchAdNetwork(adConfigManager: AdConfigManager, onReady: MutableLiveData<Unit>)

    /**
     * Acts only for "app_open", "inter" and "rewarded"; any other type returns without calling
     * fetchAdNetwork, so none of the callbacks ever fire.
     */
    fun observeFullscreenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,

        onStartFetchAd: (() -> Unit)? = null,
        onFetchResultAd: ((Boolean) -> Unit)? = null,

        onShowAdImpression: (() -> Unit)? = null,
    ) {
        // The type is looked up on every call rather than cached, so a remote change of format
        // takes effect on the next call.
        val adType = adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name).adType
        when (adType) {
            "app_open" -> {
                // The loader lookup runs inside the readiness callback, which fetchAdNetwork
                // delivers only after initialize, so application is assigned by the time a new
                // loader is built.
                fetchAdNetwork(adConfigManager, toLiveData(lifecycleOwner) { _: Unit ->
                    val appOpenLoader = appOpenCache[adConfigManager.name] ?: AppOpenAdLoader(application)
                    appOpenLoader.fetchAdNetwork(lifecycleOwner, adConfigManager, onStartFetchAd, onFetchResultAd, onShowAdImpression)
                    appOpenCache[adConfigManager.name] = appOpenLoader
                })
            }

            "inter" -> {
                fetchAdNetwork(adConfigManager, toLiveData(lifecycleOwner) { _: Unit ->
                    val interLoader = interstitialCache[adConfigManager.name] ?: InterAdLoader(application)
                    interLoader.fetchAdNetwork(lifecycleOwner, adConfigManager, onStartFetchAd, onFetchResultAd, onShowAdImpression)
                    interstitialCache[adConfigManager.name] = interLoader
                })
            }

            "rewarded" -> {
                fetchAdNetwork(adConfigManager, toLiveData(lifecycleOwner) { _: Unit ->
                    val rewardedLoader = rewardedCache[adConfigManager.name] ?: RewardedAdLoader(application)
                    rewardedLoader.fetchAdNetwork(lifecycleOwner, adConfigManager, onStartFetchAd, onFetchResultAd, onShowAdImpression)
                    rewardedCache[adConfigManager.name] = rewardedLoader
                })
            }
            else -> Unit
        }
    }

    /**
     * Acts only for "banner" and "native"; for any other type nothing happens. Callback return
     * values are ignored.
     */
    fun observeBannerOrNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        nativeContainer: FrameLayout?,

        onStartFetchAd: (() -> Any?)? = null,
        onFetchResultAd: ((Boolean) -> Any?)? = null,

        onShowAdImpression: (() -> Any?)? = null,
        onClickAd: (() -> Any?)? = null,
        onHideAd: (() -> Any?)? = null
    ) {
        val adType = adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name).adType
        if (adType == "banner") {
            fetchAdNetwork(adConfigManager, toLiveData(lifecycleOwner) { _: Unit ->
                val adConfig = adConfigManager.adConfig
                // With the placement disabled, onHideAd is called directly, the container is left
                // untouched and no loader is created or cached.
                if (!adConfig.isAdShow) {
                    onHideAd?.invoke()
                    logInfo("${adConfigManager.name}_${adConfig.adType} ${AdLoadState.Disabled}")
                } else {
                    clearContainerOnDestroy(nativeContainer, lifecycleOwner)
                    // The placeholder layout goes in only when there is a container, the ad is not
                    // blocked and the config asks for it.
                    if (!isAdBlocked(application, adConfig) && nativeContainer != null && adConfig.isShowLoadingBeforeAd) {
                        showLoadingLayout(application, nativeContainer, adConfig.bannerAdLoadingLayout)
                    }
                    var bannerLoader = bannerCache[adConfigManager.name]
                    if (bannerLoader == null) {
                        bannerLoader = BannerAdLoader(application)
                    }
                    // Adaptive banner as wide as the container, or as the screen while the container has no width yet
                    val bannerAdSize: AdSize = adConfig.bannerAdSize ?: run {
                        val containerWidth = (nativeContainer?.width ?: 0).toFloat()
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val density = displayMetrics.density
                        // Example: at density 2.0 a 720 px container gives a 360 dp banner; with
                        // width 0 on a 1080 px screen at density 3.0 it gives 360 dp as well.
                        val adWidth = if (containerWidth == 0f) displayMetrics.widthPixels.toFloat() else containerWidth
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(application, (adWidth / density).toInt())
                    }
                    // onStartFetchAd runs when a loaded AdView arrives, right before it is shown,
                    // not when the request is sent.
                    val adLoadedEvent = toLiveData(lifecycleOwner) { _: AdView? ->
                        onStartFetchAd?.invoke()
                        bannerLoader.showIn(nativeContainer)
                    }
                    val fetchResultEvent = toLiveData(lifecycleOwner) { isSuccessful: Boolean ->
                        onFetchResultAd?.invoke(isSuccessful)
                    }
                    val impressionEvent = toLiveData(lifecycleOwner) { _: Unit -> onShowAdImpression?.invoke() }
                    val clickEvent = toLiveData(lifecycleOwner) { _: Unit -> onClickAd?.invoke() }
                    val hideEvent = toLiveData(lifecycleOwner) { _: Unit -> onHideAd?.invoke() }
                    // These fields are overwritten on every call, so a reused loader serves the
                    // latest caller's observers, config and size.
                    bannerLoader.mAdConfigManager = adConfigManager
                    bannerLoader.adConfig = adConfig
                    bannerLoader.adLoadedEvent = adLoadedEvent
                    bannerLoader.fetchResultEvent = fetchResultEvent
                    bannerLoader.impressionEvent = impressionEvent
                    bannerLoader.clickEvent = clickEvent
                    bannerLoader.adSize = bannerAdSize
                    val loadState = bannerLoader.getState()
                    // Any state other than Idle hides the slot and sends no request.
                    if (loadState != AdLoadState.Idle) {
                        // hideEvent is a fresh LiveData that is not stored on the loader, so it
                        // carries only this call's onHideAd.
                        hideEvent.setValue(Unit)
                        logDebug("${adConfigManager.name}_${adConfig.adType} $loadState", bannerLoader.tag)
                    } else if (bannerLoader.isAdLoaded && !bannerLoader.isAdShown) {
                        // A loaded banner that was not shown yet is handed out again without a new request
                        adLoadedEvent.setValue(bannerLoader.adView)
                    } else {
                        // A banner that is loaded and already shown goes out once more through
                        // adLoadedEvent before its AdView is replaced by the new request below.
                        if (bannerLoader.isAdLoaded) {
                            adLoadedEvent.setValue(bannerLoader.adView)
                        }
                        // Both flags are cleared before the request, so until the new banner
                        // loads, another call in the Idle state also ends up in this branch rather
                        // than re-showing the old view.
                        bannerLoader.isAdShown = false
                        bannerLoader.isAdLoaded = false
                        logDebug(
                            "${bannerLoader.mAdConfigManager.name}_${adConfig.adType} Ad loaded request",
                            bannerLoader.tag
                        )
                        logEvent(
                            bannerLoader.context,
                            "${bannerLoader.mAdConfigManager.name}_${adConfig.adType}_request"
                        )
                        bannerLoader.getTracker().trackAdRequest()
                        val adView = AdView(bannerLoader.context)
                        bannerLoader.adView = adView
                        adView.setAdSize(bannerLoader.adSize ?: AdSize.BANNER)
                        bannerLoader.adView?.setAdUnitId(AdUtils.resolveAdId(bannerLoader.context, bannerLoader.adConfig.adId))
                        val adRequest = AdRequest.Builder().build()
                        bannerLoader.adView?.loadAd(adRequest)
                        bannerLoader.adView?.setAdListener(BannerAdListener(bannerLoader, adConfigManager))
                    }
                    // Only the enabled path stores the loader, so a disabled placement leaves no
                    // cache entry.
                    bannerCache[adConfigManager.name] = bannerLoader
                }
            })
        } else if (adType == "native") {
            fetchAdNetwork(adConfigManager, toLiveData(lifecycleOwner) { _: Unit ->
                val adConfig = adConfigManager.adConfig
                if (!adConfig.isAdShow) {
                    onHideAd?.invoke()
                    logInfo("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${AdLoadState.Disabled}")
                } else {
                    var nativeLoader = nativeCache[adConfigManager.name]
                    clearContainerOnDestroy(nativeContainer, lifecycleOwner)
                    if (nativeLoader == null) {
                        nativeLoader = NativeAdLoader(application)
                    }
                    // The placeholder is skipped when the cached loader already holds a loaded ad,
                    // so a reused ad is not covered by the loading layout.
                    if (!isAdBlocked(application, adConfig) && nativeContainer != null &&
                        adConfig.isShowLoadingBeforeAd && !nativeLoader.isAdLoaded
                    ) {
                        showLoadingLayout(application, nativeContainer, adConfig.nativeAdLayout)
                    }
                    // The events are passed in this order: loaded, fetch result, impression, click
                    // and hide, followed by the flag false.
                    nativeLoader.loadAd(
                        adConfigManager,
                        toLiveData(lifecycleOwner) { _: NativeAd ->
                            onStartFetchAd?.invoke()
                            nativeLoader.showIn(nativeContainer, false)
                        },
                        toLiveData(lifecycleOwner) { isSuccessful: Boolean -> onFetchResultAd?.invoke(isSuccessful) },
                        toLiveData(lifecycleOwner) { _: Unit -> onShowAdImpression?.invoke() },
                        toLiveData(lifecycleOwner) { _: Unit ->
                            onClickAd?.invoke()
                            // Request the next native ad with the same observers
                            if (adConfig.isAdLoadAgain) {
                                // On a click with isAdLoadAgain set, the next request reuses the
                                // observers stored on the loader and passes true, which no other
                                // loadAd call here does.
                                nativeLoader.loadAd(
                                    nativeLoader.mAdConfigManager,
                                    nativeLoader.adLoadedEvent,
                                    nativeLoader.fetchResultEvent,
                                    nativeLoader.impressionEvent,
                                    nativeLoader.clickEvent,
                                    nativeLoader.hideEvent,
                                    true
                                )
                            }
                        },
                        toLiveData(lifecycleOwner) { _: Unit -> onHideAd?.invoke() },
                        false
                    )
                    // The loader is stored after loadAd returns, so later calls for this placement
                    // reuse it and its loaded state.
                    nativeCache[adConfigManager.name] = nativeLoader
                }
            })
        }
    }
}

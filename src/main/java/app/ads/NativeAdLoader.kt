/*
 * Loads, holds and shows one placement's native ad. loadAd stores the placement and the caller's
 * LiveData events and checks the gates. It then either hands out the held ad or sends an AdLoader
 * request, whose callbacks update the flags and fire those events. showIn puts the held ad's view
 * into a container, inflating it on demand, and marks the ad as shown so that the next loadAd
 * requests a fresh one. adConfig is lateinit, so getState and showIn need an earlier loadAd.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import app.ads.AdUtils.logError
import app.ads.AdUtils.logEvent
import app.common.AppUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

/** One placement's native ad: the request behind the gates, the loaded ad, and its view. */
class NativeAdLoader(context: Application) {

    val context: Context = context
    lateinit var mAdConfigManager: AdConfigManager
    /**
     * Both are set at the start of every loadAd. Reading adConfig (in getState or the tracker)
     * before the first loadAd throws.
     */
    lateinit var adConfig: AdConfig
    var nativeAd: NativeAd? = null
    /**
     * isAdLoaded is cleared before each request and set in onAdLoaded. isAdShown is set by showIn
     * and cleared when a new request starts.
     */
    var isAdLoaded = false
    var isAdShown = false
    var loading = false
    /**
     * The view inflated for the current nativeAd. showIn reuses it unless rebuilding, and it is
     * dropped when a new ad arrives.
     */
    private var adView: NativeAdView? = null

    /**
     * Each loadAd replaces these, so SDK events from a request an earlier call started reach only
     * the latest caller's observers.
     */
    var adLoadedEvent: MutableLiveData<NativeAd>? = null
    var fetchResultEvent: MutableLiveData<Boolean>? = null
    var impressionEvent: MutableLiveData<Unit>? = null
    var clickEvent: MutableLiveData<Unit>? = null
    var hideEvent: MutableLiveData<Unit>? = null

    val tag = "NativeAdLoaderX"

    private val tracker: AdAnalyticsTracker by AppUtils.createLazyPublication {
        AdManager.getTrackerForConfig(adConfig)
    }

    /** The first failing gate: NoNetwork → Premium → Disabled → Loading → Idle. */
    fun getState(): AdLoadState = when {
        !AdUtils.isNetworkAvailable(context) -> AdLoadState.NoNetwork
        AdUtils.isPremiumUser(context) -> AdLoadState.Premium
        !adConfig.isAdShow -> AdLoadState.Disabled
        loading -> AdLoadState.Loading
        else -> AdLoadState.Idle
    }

    /**
     * Any gate but Idle fires hideEvent and sends no request. A loaded ad not yet shown is handed
     * out again; one already shown is handed out once more while the next is requested. A reload
     * (after a click) always requests.
     */
    fun loadAd(
        adConfigManager: AdConfigManager,
        adLoadedEvent: MutableLiveData<NativeAd>?,
        fetchResultEvent: MutableLiveData<Boolean>?,
        impressionEvent: MutableLiveData<Unit>?,
        clickEvent: MutableLiveData<Unit>?,
        hideEvent: MutableLiveData<Unit>?,
        isReload: Boolean
    ) {
        mAdConfigManager = adConfigManager
        adConfig = adConfigManager.adConfig
        this.adLoadedEvent = adLoadedEvent
        this.fetchResultEvent = fetchResultEvent
        this.impressionEvent = impressionEvent
        this.clickEvent = clickEvent
        this.hideEvent = hideEvent

        val eventPrefix = "${adConfigManager.name}_${adConfig.adType}"
        val state = getState()
        if (state != AdLoadState.Idle) {
            // A denied load fires only hideEvent. fetchResultEvent does not get false here.
            hideEvent?.setValue(Unit)
            "$eventPrefix $state".logError(tag)
            return
        }
        val loadedAd = nativeAd
        // A held ad not yet shown fires adLoadedEvent and stops here. A held ad already shown
        // fires adLoadedEvent too, then falls through to request the next one.
        if (!isReload && isAdLoaded && loadedAd != null) {
            adLoadedEvent?.setValue(loadedAd)
            if (!isAdShown) return
        }
        // With both flags cleared, a second loadAd before the result hands out nothing, and the
        // Loading gate stops it.
        isAdLoaded = false
        isAdShown = false
        "$eventPrefix Ad loaded request".logError(tag)
        context.logEvent("${eventPrefix}_request")
        tracker.trackAdRequest()
        // Cleared in onAdLoaded or onAdFailedToLoad. Until then getState answers Loading, and
        // showIn empties containers.
        loading = true
        AdLoader.Builder(context, AdUtils.resolveAdId(context, adConfig.adId))
            .forNativeAd { ad -> onAdLoaded(ad, eventPrefix) }
            .withAdListener(object : AdListener() {
                // A previous nativeAd is kept on failure. isAdLoaded stays false, so loadAd won't
                // hand it out, but showIn still places it.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    context.logEvent("${eventPrefix}_failed")
                    error.toString().logError(tag)
                    loading = false
                    tracker.trackAdLoadFailed()
                    this@NativeAdLoader.fetchResultEvent?.setValue(false)
                }

                override fun onAdImpression() {
                    this@NativeAdLoader.impressionEvent?.setValue(Unit)
                }

                override fun onAdClicked() {
                    this@NativeAdLoader.clickEvent?.setValue(Unit)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun onAdLoaded(ad: NativeAd, eventPrefix: String) {
        context.logEvent("${eventPrefix}_loaded")
        "$eventPrefix Ad loaded".logError(tag)
        // The old ad is destroyed before it is replaced, and adView is dropped because it was
        // bound to the old ad.
        nativeAd?.destroy()
        nativeAd = ad
        adView = null
        isAdLoaded = true
        loading = false
        tracker.trackAdLoaded()
        // The ad goes out through adLoadedEvent before fetchResultEvent reports true.
        adLoadedEvent?.setValue(ad)
        fetchResultEvent?.setValue(true)
    }

    /**
     * Puts the loaded ad into the container. Any gate but Idle empties it instead; with no ad the
     * container is left as it is. [rebuild] inflates the ad's view anew (after a theme change), so
     * it takes the current colours.
     */
    fun showIn(container: FrameLayout?, rebuild: Boolean) {
        // The gates run first, so a premium user or a lost network leaves an empty container even
        // while an ad is held.
        if (getState() != AdLoadState.Idle) {
            container?.removeAllViews()
            return
        }
        val ad = nativeAd ?: return
        if (container == null) return
        // The cached view is reused unless rebuild is true or no view exists. For example,
        // rebuild=false with a cached view moves that same view, while rebuild=true inflates a new
        // one for the same ad.
        val view = adView?.takeUnless { rebuild } ?: inflateAdView(container, ad)
        adView = view
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.visibility = View.VISIBLE
        // Every successful showIn counts a show, even when the same ad is placed again.
        isAdShown = true
        tracker.trackAdShow()
    }

    private fun inflateAdView(container: FrameLayout, ad: NativeAd): NativeAdView {
        // The view is inflated without being attached, and showIn adds it. requireViewById throws
        // if the layout lacks one of these ids.
        val view = LayoutInflater.from(container.context).inflate(R.layout.layout_native_ad, container, false) as NativeAdView
        val headline: TextView = ViewCompat.requireViewById(view, R.id.ad_headline)
        val body: TextView = ViewCompat.requireViewById(view, R.id.ad_body)
        val callToAction: TextView = ViewCompat.requireViewById(view, R.id.ad_call_to_action)
        headline.text = ad.headline
        body.text = ad.body
        callToAction.text = ad.callToAction
        view.setHeadlineView(headline)
        view.setBodyView(body)
        view.setCallToActionView(callToAction)
        // setNativeAd is called last, after the headline, body and call-to-action views are
        // registered on the ad view.
        view.setNativeAd(ad)
        return view
    }
}

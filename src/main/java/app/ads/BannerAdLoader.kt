package app.ads

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import app.common.AppUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdAnalyticsTracker
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

class BannerAdLoader(context: Application) {

    val context: Context = context
    lateinit var mAdConfigManager: AdConfigManager
    lateinit var adConfig: AdConfig
    var adView: AdView? = null
    var loading = false
    var failed = false

    var adLoadedEvent: MutableLiveData<AdView?>? = null
    var fetchResultEvent: MutableLiveData<Boolean>? = null
    var impressionEvent: MutableLiveData<Unit>? = null
    var clickEvent: MutableLiveData<Unit>? = null

    /** The held adView has an ad; isAdShown once it was put on screen. */
    var isAdLoaded = false
    var isAdShown = false

    var adSize: AdSize? = null
    val tag = "BannerAdsLoaderX"

    /**
     * Resolved on first access from adConfig, so adConfig must be assigned before getTracker() is
     * first called.
     */
    // Its JVM getter would clash with getTracker().
    @get:JvmName("lazyTracker")
    private val tracker: AdAnalyticsTracker by AppUtils.createLazyPublication {
        AdManager.getTrackerForConfig(adConfig)
    }

    /**
     * Derive the *current* load state from all gates.
     * Priority order: NoNetwork → Premium → Disabled → Loading → Idle
     */
    fun getState(): AdLoadState {
        // The first failing gate wins, so an offline premium user reports NoNetwork, not Premium.
        // adConfig is only read once the network and premium gates pass.
        return when {
            !AdUtils.isNetworkAvailable(context) -> AdLoadState.NoNetwork
            AdUtils.isPremiumUser(context) -> AdLoadState.Premium
            !adConfig.isAdShow -> AdLoadState.Disabled
            adView?.isLoading == true -> AdLoadState.Loading
            else -> AdLoadState.Idle
        }
    }

    fun getTracker(): AdAnalyticsTracker {
        return tracker
    }

     fun showIn(rect: FrameLayout?) {
        // Any state but Idle clears the container, so an ad is not left on screen after going
        // premium or offline.
        val shouldShow = getState() == AdLoadState.Idle

        if (!shouldShow) {
            rect?.removeAllViews()
            return
        }

         // With no adView, this returns before removeAllViews, so the container keeps its current
         // children.
         val adView = adView ?: return
         val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        rect?.removeAllViews()

        // Detach from any previous parent before attaching to the container
        val existingParent = adView.parent
        // A View may have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere.
        if (existingParent != null) {
            (existingParent as? ViewGroup)?.removeView(adView)
        }

         rect?.addView(adView, layoutParams)

         rect?.visibility = View.VISIBLE
        // Show → visible + in hierarchy

        // Track show — reached only when all gates pass
        isAdShown = true
        getTracker().trackAdShow()
    }

    

}

package photo.translator.camera.translator.ocr.translateall.adsmanagerx

import android.util.Log
import com.google.android.gms.ads.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONException
import org.json.JSONObject
import photo.translator.camera.translator.ocr.translateall.R

/**
 * One placement's ad settings. The app's defaults show ads at every chance (no count, load-on or
 * session limit); the remote config may replace any of them with a JSON object stored under the
 * placement's name, e.g. {"adType":"native","isAdShow":false}.
 */
class AdConfig(
    var adType: String,
    var adId: String,
    var isAdShow: Boolean = true,
    /** Full-screen shows are denied until this many show calls were made (0: the first shows). */
    var fullScreenAdCount: Long = 0L,
    /** When positive, a full-screen request goes out only at this count of denied show calls. */
    var fullScreenAdLoadOnCount: Long = 0L,
    /** When positive, at most this many full-screen shows a session. */
    var fullScreenAdSessionCount: Long = 0L,
    var isShowLoadingBeforeAd: Boolean = true,
    var isAdLoadAgain: Boolean = true,
    var fullScreenAdLoadingLayout: Int = R.layout.dialog_ad_loading,
    var bannerAdLoadingLayout: Int = R.layout.layout_banner_ad_loading,
    var nativeAdLayout: Int = R.layout.layout_native_ad_loading,
    /** Null: an adaptive banner as wide as its container. */
    var bannerAdSize: AdSize? = null
) {
    /** Applies the remote value under [name], if any, to this config and returns it. */
    fun fetchAdConfigFromRemote(name: String): AdConfig {
        val remote = FirebaseRemoteConfig.getInstance().getString(name)
        if (remote.isBlank()) return this
        try {
            val json = JSONObject(remote)
            adType = json.optString("adType", adType)
            adId = json.optString("adId", adId)
            isAdShow = json.optBoolean("isAdShow", isAdShow)
            fullScreenAdCount = json.optLong("fullScreenAdCount", fullScreenAdCount)
            fullScreenAdLoadOnCount = json.optLong("fullScreenAdLoadOnCount", fullScreenAdLoadOnCount)
            fullScreenAdSessionCount = json.optLong("fullScreenAdSessionCount", fullScreenAdSessionCount)
            isShowLoadingBeforeAd = json.optBoolean("isShowLoadingBeforeAd", isShowLoadingBeforeAd)
            isAdLoadAgain = json.optBoolean("isAdLoadAgain", isAdLoadAgain)
        } catch (e: JSONException) {
            Log.w("AdConfig", "remote ad config for $name is not a JSON object; defaults kept", e)
        }
        return this
    }

    companion object {
        // Google's published sample ad units: they serve test ads only.
        const val APP_OPEN_AD_ID = "ca-app-pub-3940256099942544/9257395921"
        const val BANNER_AD_ID = "ca-app-pub-3940256099942544/9214589741"
        const val INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712"
        const val NATIVE_AD_ID = "ca-app-pub-3940256099942544/2247696110"
    }
}

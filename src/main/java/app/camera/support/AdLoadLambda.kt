/*
 * Two shared function objects, told apart by the id given at construction, share one invoke.
 * booleanHandler (id 0) only casts its argument to Boolean. adLoader (id 1, or any id other than
 * 0) reads the remote config of the camera banner slot and starts loading the fallback ad of the
 * other format.
 */
package app.camera.support

import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager
import app.ads.AdPlacement

class AdLoadLambda(private val id: Int) : (Any?) -> Unit {

    companion object {
        @JvmField
        val booleanHandler = AdLoadLambda(0)

        @JvmField
        val adLoader = AdLoadLambda(1)
    }

    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                (p1 as Boolean)
            }

            else -> {
                p1 as String
                // The fallback ad uses the other format than the one configured for the camera banner slot
                val config = AdPlacement.CAMERA_BANNER_AD.adConfig.fetchAdConfigFromRemote(
                    AdPlacement.CAMERA_BANNER_AD.name
                )
                // Any adType other than "banner" or "native" loads nothing and leaves
                // CurrentAdPlacement unchanged.
                if (config.adType == "banner") {
                    CurrentAdPlacement.placement = AdPlacement.CAMERA_FAIL_NATIVE_AD
                    AdManager.loadNative(ProcessLifecycleOwner.get(), AdPlacement.CAMERA_FAIL_NATIVE_AD)
                } else if (config.adType == "native") {
                    CurrentAdPlacement.placement = AdPlacement.CAMERA_FAIL_BANNER_AD
                    AdManager.loadBanner(ProcessLifecycleOwner.get(), AdPlacement.CAMERA_FAIL_BANNER_AD)
                }
            }
        }
    }
}

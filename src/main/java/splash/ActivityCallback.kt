package splash

import callbacks.AdLoadListener
import photo.translator.camera.translator.ocr.translateall.ui.AppLaunchActivity

/**
 * The launch screen's ad callbacks. 2: the ad SDK is initialised, load the splash ads. 3-7: the splash
 * interstitial's loading, loaded, dismissed, failed and shown steps; a dismissed or failed ad leaves
 * the launch screen, the others let the countdown run on.
 */
class ActivityCallback(val activity: AppLaunchActivity, val kind: Int) : AdLoadListener, (Any?) -> Unit {
    override fun invoke() = invoke(null)

    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> activity.loadSplashAds()
            5, 6 -> leaveSplash(activity)
            else -> Unit
        }
    }
}

package launch

import photo.translator.camera.translator.ocr.translateall.ui.AppLaunchActivity

/**
 * An outcome of the launch screen's update check after which the launch goes on: kind 0 when no
 * update is available, 1 when the check failed or its flow could not start. Both start consent
 * and ads.
 */
class AppLaunchAction(private val activity: AppLaunchActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.initConsentAndAds()
    }
}

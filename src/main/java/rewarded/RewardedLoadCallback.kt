package rewarded

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.ads.RewardedAdLoader

/**
 * Runs when the rewarded ad's loading dialog is over: shows the loaded ad and reports the reward,
 * or, with no ad (or the screen gone), closes the dialog and reports the failure.
 */
class RewardedLoadCallback(
    val kind: Int,
    private val loader: RewardedAdLoader,
    private val activity: Activity,
    private val rewardLiveData: MutableLiveData<Any?>,
    private val failedLiveData: MutableLiveData<Any?>
) : () -> Unit {
    override fun invoke() {
        val ad = loader.rewardedAd
        if (ad == null || activity.isFinishing) {
            loader.dialog?.dismiss()
            loader.dialog = null
            failedLiveData.setValue(Unit)
        } else {
            ad.show(activity) {
                rewardLiveData.setValue(Unit)
                loader.rewardEvent?.setValue(Unit)
            }
        }
    }
}

package net.http

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.ads.InterAdLoader

/**
 * Runs when the interstitial's loading dialog is over: shows the loaded ad, or, with no ad (or the
 * screen gone), closes the dialog and reports the failure.
 */
class LoadCallbackAdapter(
    private val loader: InterAdLoader,
    private val activity: Activity,
    private val failedLiveData: MutableLiveData<Any?>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val ad = loader.interstitialAd
        if (ad == null || activity.isFinishing) {
            loader.loadingDialog?.dismiss()
            loader.loadingDialog = null
            failedLiveData.setValue(Unit)
        } else {
            ad.show(activity)
        }
    }
}

/*
 * Handles a successful update check: it logs the fields of the update info, then takes one of
 * three paths. If the update is already downloaded and mode is 2, it shows a snackbar whose action
 * restarts the app. If an update is available, it may start an update flow through the shared
 * update manager and then calls onUpdateAvailable. In any other case it calls onNoUpdate. The
 * class is itself a one-argument function, so it can be passed where a success callback is
 * expected.
 */
package appupdate

import android.content.IntentSender
import android.view.View

import coroutines.CoroutineUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import logging.Log

import net.http.AppUpdateChecker

import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateCheckResultHandler(
    private val mode: Int,
    private val anchorView: View?,
    private val updateType: String,
    private val onUpdateAvailable: ((Any?) -> Unit)?,
    private val onNoUpdate: (() -> Unit)?,
    private val updateManager: ActivityResultLauncher<IntentSenderRequest>,
    private val onError: (() -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Any argument that is not update info throws ClassCastException here, before anything is
        // logged.
        val appUpdateInfo = param as UpdateInfo
        Log.e("Update check successful")
        Log.e("Update availability: ${appUpdateInfo.updateAvailability()}")
        Log.e("Update priority: ${appUpdateInfo.updatePriority()}")
        Log.e("Update staleness days: ${appUpdateInfo.clientVersionStalenessDays()}")
        Log.e("Update available version code: ${appUpdateInfo.availableVersionCode()}")

        // status 11: the update has already been downloaded
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && mode == 2) {
            Log.e("Update downloaded, showing Snackbar")
            // Without an anchor view nothing is shown, and a failure while showing the snackbar is
            // logged rather than propagated.
            anchorView?.let { anchor ->
                try {
                    CoroutineUtils.snackbar(anchor) { CoroutineUtils.restartApp(anchor) }
                } catch (e: Exception) {
                    Log.e(e.message.toString())
                }
            }
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // A downloaded update also reaches this branch when mode is not 2, as long as it is
            // still reported as available.
            Log.e("Update available")
            // 1 = immediate flow, 0 = flexible flow, null = no update flow
            val updateType = when (this.updateType) {
                "immediate" -> 1
                "flexible" -> 0
                "normal" -> null
                "force" -> 1
                else -> 0
            }
            // "normal" maps to null, so no flow starts but onUpdateAvailable still runs below; for
            // example, "force" maps to 1 and an unrecognized string maps to 0.
            updateType?.let { type ->
                try {
                    // The flow starts only when the checker instance exists; otherwise this step
                    // is skipped without any log.
                    if (AppUpdateChecker.instance != null) {
                        AppUpdateChecker.appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo, updateManager, AppUpdateOptions.newBuilder(type).setAllowAssetPackDeletion(true).build())
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    Log.e("Error starting update flow: ${e.message}")
                    // Only SendIntentException is caught here, and onUpdateAvailable is still
                    // invoked after onError.
                    onError?.invoke()
                }
            }
            onUpdateAvailable?.invoke(appUpdateInfo)
        } else {
            Log.e("No update available")
            onNoUpdate?.invoke()
        }
    }
}

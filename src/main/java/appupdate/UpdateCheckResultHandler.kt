package appupdate

import android.content.IntentSender
import android.view.View

import coroutines.CoroutineUtils

import launcher.ImagePickLauncher

import logging.Log

import net.http.AppUpdateChecker

import updates.UpdateInfo
import updates.UpdateOptions
import updates.UpdateStarter

class UpdateCheckResultHandler(
    private val mode: Int,
    private val anchorView: View?,
    private val updateType: String,
    private val onUpdateAvailable: ((Any?) -> Unit)?,
    private val onNoUpdate: (() -> Unit)?,
    private val updateManager: ImagePickLauncher,
    private val onError: (() -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Param must be an UpdateInfo. Anything else, including null, throws here.
        val appUpdateInfo = param as UpdateInfo
        Log.e("Update check successful")
        Log.e("Update availability: ${appUpdateInfo.updateAvailability}")
        Log.e("Update priority: ${appUpdateInfo.priority}")
        Log.e("Update staleness days: ${appUpdateInfo.stalenessDays}")
        Log.e("Update available version code: ${appUpdateInfo.versionCode}")

        // status 11: the update has already been downloaded
        if (appUpdateInfo.updateStatus == 11 && mode == 2) {
            Log.e("Update downloaded, showing Snackbar")
            anchorView?.let { anchor ->
                try {
                    CoroutineUtils.snackbar(anchor) { CoroutineUtils.restartApp(anchor) }
                } catch (e: Exception) {
                    Log.e(e.message.toString())
                }
            }
        } else if (appUpdateInfo.updateAvailability == 2) {
            Log.e("Update available")
            // 1 = immediate flow, 0 = flexible flow, null = no update flow
            val updateType = when (this.updateType) {
                "immediate" -> 1
                "flexible" -> 0
                "normal" -> null
                "force" -> 1
                else -> 0
            }
            updateType?.let { type ->
                try {
                    // The flow starts only while AppUpdateChecker.instance is set. Otherwise it is
                    // skipped without notice.
                    if (AppUpdateChecker.instance != null) {
                        UpdateStarter.startUpdateFlow(appUpdateInfo, updateManager, UpdateOptions(type, true))
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    Log.e("Error starting update flow: ${e.message}")
                    onError?.invoke()
                }
            }
            // Runs whether the flow started, was skipped or failed with onError.
            onUpdateAvailable?.invoke(appUpdateInfo)
        } else {
            Log.e("No update available")
            onNoUpdate?.invoke()
        }
    }
}

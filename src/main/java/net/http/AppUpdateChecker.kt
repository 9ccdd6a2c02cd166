package net.http

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import appupdate.UpdateCheckFailureListener
import appupdate.UpdateCheckResultHandler
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** Asks the store's update manager whether an update is available and starts the flow the app asks for. */
object AppUpdateChecker {
    @JvmStatic
    var instance: AppUpdateChecker? = null

    @JvmStatic
    var appUpdateManager: AppUpdateManager? = null

    @JvmStatic
    fun checkForUpdate(
        activity: Activity,
        anchorView: View?,
        mode: Int,
        updateType: String,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        instance = this
        val manager = appUpdateManager ?: AppUpdateManagerFactory.create(activity).also { appUpdateManager = it }
        val handler = UpdateCheckResultHandler(mode, anchorView, updateType, null, null, launcher, null)
        manager.appUpdateInfo
            .addOnSuccessListener { handler(it) }
            .addOnFailureListener(UpdateCheckFailureListener(null, mode))
    }

    /**
     * The launch screen's form: besides the flow, the caller is told the outcome. onUpdateAvailable
     * gets the update info, onNoUpdate runs when there is none, and onFailure when the check fails
     * (logged by failureMode) or the flow cannot start.
     */
    @JvmStatic
    fun checkForUpdate(
        activity: Activity,
        anchorView: View?,
        mode: Int,
        updateType: String,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        onUpdateAvailable: (Any?) -> Unit,
        onNoUpdate: () -> Unit,
        onFailure: () -> Unit,
        failureMode: Int
    ) {
        instance = this
        val manager = appUpdateManager ?: AppUpdateManagerFactory.create(activity).also { appUpdateManager = it }
        val handler = UpdateCheckResultHandler(mode, anchorView, updateType, onUpdateAvailable, onNoUpdate, launcher, onFailure)
        manager.appUpdateInfo
            .addOnSuccessListener { handler(it) }
            .addOnFailureListener(UpdateCheckFailureListener(onFailure, failureMode))
    }
}

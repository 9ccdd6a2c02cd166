/*
 * Responds to install state changes by logging each status by name. Once the download finishes, it
 * offers a snackbar whose action restarts the app through the given view.
 */
package appupdate

import android.view.View

import com.google.android.play.core.install.InstallState

import coroutines.CoroutineUtils

import com.google.android.play.core.install.InstallStateUpdatedListener as UpdateStateListener

import logging.Log

class ViewUpdateListener(private val view: View?) : UpdateStateListener {
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            2 -> Log.e("UpdateListener=> DOWNLOADING")
            3 -> Log.e("UpdateListener=> INSTALLING")
            11 -> {
                Log.e("UpdateListener=> DOWNLOADED")
                // A null view only logs the download, and errors from showing the snackbar are
                // logged and swallowed.
                view?.let { anchor ->
                    try {
                        CoroutineUtils.snackbar(anchor) { CoroutineUtils.restartApp(anchor) }
                    } catch (e: Exception) {
                        Log.e(e.message.toString())
                    }
                }
            }
            4 -> Log.e("UpdateListener=> INSTALLED")
            5 -> Log.e("UpdateListener=> FAILED")
            6 -> Log.e("UpdateListener=> CANCELED")
            else -> Log.e("UpdateListener => Other status: ${state.installStatus()}")
        }
    }
}

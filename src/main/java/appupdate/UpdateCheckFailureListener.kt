/*
 * Reports a failed or canceled update check to the log, then runs the optional callback; with a
 * null callback both events only log.
 */
package appupdate

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

import logging.Log

class UpdateCheckFailureListener(
    private val callback: (() -> Unit)?,
    private val mode: Int
) : OnFailureListener, OnCanceledListener {

    override fun onFailure(e: Exception) {
        // Mode 1 and every other mode differ only in the logged message, and the callback runs
        // either way.
        when (mode) {
            1 -> {
                Log.e("Update check failed: ${e.message}")
                callback?.invoke()
            }

            else -> {
                Log.e("Error checking update info: ${e.message}")
                callback?.invoke()
            }
        }

    }

    override fun onCanceled() {
        Log.e("Update check canceled")
        callback?.invoke()
    }
}

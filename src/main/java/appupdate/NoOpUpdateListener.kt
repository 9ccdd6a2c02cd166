/*
 * Listener for install state updates that ignores every update it receives.
 */
package appupdate

import com.google.android.play.core.install.InstallState

import com.google.android.play.core.install.InstallStateUpdatedListener as UpdateStateListener

class NoOpUpdateListener : UpdateStateListener {
    override fun onStateUpdate(state: InstallState) {
        // Do nothing
    }
}

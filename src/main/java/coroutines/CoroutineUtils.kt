package coroutines

import android.view.View
import com.google.android.material.snackbar.Snackbar
import net.http.AppUpdateChecker

/** The in-app update's restart offer. */
object CoroutineUtils {
    /** A lasting snackbar whose Restart action runs [onRestart]. */
    @JvmStatic
    fun snackbar(anchor: View, onRestart: () -> Unit) {
        Snackbar.make(anchor, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
            .setAction("Restart") { onRestart() }
            .show()
    }

    /** Installs the downloaded update, which restarts the app. */
    @JvmStatic
    fun restartApp(anchor: View) {
        AppUpdateChecker.appUpdateManager?.completeUpdate()
    }
}

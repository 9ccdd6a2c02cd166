/*
 * Boolean callback for MainActivity whose meaning depends on mode. Mode 0 switches full-screen,
 * toolbar visibility and drawer lock together. Mode 1 copies the flag into activity.isActive. Any
 * other mode acts only on true and only while the "isFirstTimeToggleIAD" preference is unset: it
 * may start a flexible update check, then registers an update listener on a shared
 * AppUpdateManager. Modes other than 0 go through onToggle, which checks mode again.
 */
package app.translation.ui

import android.content.Context
import android.util.Log
import android.view.WindowManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import appupdate.ViewUpdateListener
import config.UpdateConfig
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import app.media.PreferenceHelper
import net.http.AppUpdateChecker
import app.common.AppUtils

class MainToggleListener(
    val activity: MainActivity,
    val mode: Int
) : Function1<Boolean, Unit> {

    override fun invoke(isStart: Boolean) {
        when (mode) {

            // -------------------------
            // MODE 0 → Handle toolbar/drawer visibility
            // -------------------------
            0 -> {
                // True leaves full-screen and shows the toolbar, while false enters full-screen
                // and hides it, so the three changes always stay in step.
                if (isStart) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                else activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)

                AppUtils.setVisibleIf(activity.binding.toolbarMain, isStart)
                // 0 unlocks the drawer, 1 keeps it locked closed
                activity.binding.drawerLayout.setDrawerLockMode(
                    if (isStart) 0 else 1,
                    activity.binding.navigationView
                )
            }

            // -------------------------
            // MODE 1 → Store active flag, else → Handle In-App Update
            // -------------------------

            1 -> onToggle(isStart)
            else -> onToggle(isStart)
        }
    }

    private fun onToggle(isStart: Boolean) {
        when (mode) {
            1 -> {
                // BackPressAction mode 0 reads isActive to choose between the exit dialog and the
                // busy flag.
                activity.isActive = isStart
            }

            else -> {
                if (isStart) {


                    // The flag is set before any update work, so even if a later step throws, this
                    // block will not run again on later calls.
                    if (!PreferenceHelper.getInstance(activity).getBoolean("isFirstTimeToggleIAD")) {
                        PreferenceHelper.getInstance(activity).setBoolean("isFirstTimeToggleIAD", true)

                        Log.d("hello", "mainViewModel.toggleInAppUpdateCode.value ")
                        // Matches "flexible" ignoring case. Any other update type skips only the
                        // check; the listener registration below still runs.
                        if (listOf("flexible").any { it.equals(UpdateConfig.getUpdateType(), true) }) {
                            AppUpdateChecker.checkForUpdate(
                                activity,
                                activity.binding.root,
                                2,
                                "flexible",
                                activity.updateLauncher
                            )
                        }


                        val context: Context = activity
                        val rootView = activity.binding.root
                        // Created once and cached on AppUpdateChecker. The application context,
                        // when present, is passed instead of the activity.
                        if (AppUpdateChecker.appUpdateManager == null) {
                            AppUpdateChecker.appUpdateManager =
                                AppUpdateManagerFactory.create(context.applicationContext ?: context)
                        }
                        val manager = AppUpdateChecker.appUpdateManager!!
                        // Registration locks on the shared manager. Because of the preference
                        // flag, one ViewUpdateListener bound to this root view is added per
                        // install.
                        synchronized(manager) {
                            manager.registerListener(ViewUpdateListener(rootView))
                        }


                        // busyFlag is posted false only on this first-time path.
                        activity.mainViewModel.busyFlag.postValue(false)
                    }


                }
            }
        }
    }
}

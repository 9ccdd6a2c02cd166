/*
 * Handles a back press for MainActivity, with behaviour chosen by mode. invoke sends every mode to
 * onBackPressed, which branches on mode again. Mode 0 either saves rating preferences and opens
 * the exit dialog, or only marks the view model busy when the activity is not active. Any other
 * mode closes an open drawer first. Otherwise, premium users and users with no ready exit ad go to
 * MainActivity.handleBackPress, and the rest see a RatingDialog.
 */
package app.translation.ui

import android.os.SystemClock
import app.ads.AdManager
import app.ads.AdPlacement
import dialogs.RatingDialog
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import app.media.PreferenceHelper
import app.common.AppUtils

/**
 * Implements Function0, so an instance can be passed wherever a no-argument callback is expected;
 * mode is fixed at construction.
 */
class BackPressAction(val activity: MainActivity, val mode: Int)
    : Function0<Unit> {
    override fun invoke() {

        when (mode) {
            0 -> {
                onBackPressed()
            }

            else -> {
                onBackPressed()
            }
        }
    }

    private fun onBackPressed() {
        when (mode) {

            0 -> {
                if (activity.isActive) {
                    // Both preference writes happen before the dialog opens. The stored time is
                    // SystemClock.elapsedRealtime, which counts milliseconds since boot, so
                    // comparisons against it only hold within the same boot.
                    PreferenceHelper.getInstance(activity)
                        .putBoolean("is_action_rating_shown", true)
                    PreferenceHelper.getInstance(activity)
                        .setLastRatingTime(SystemClock.elapsedRealtime())
                    activity.showExitDialog()
                } else {
                    // No dialog here; an inactive activity only gets the busy flag set to true.
                    activity.mainViewModel.setBusy(true)
                }
            }

            else -> {
                val drawer = activity.binding.drawerLayout
                // Checked before the premium and ad logic, so when this holds the press only closes
                // the drawer.
                if (drawer.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
                    activity.binding.drawerLayout.closeDrawers()
                } else {
                    if (AppUtils.isPremium(activity)) {
                        MainActivity.handleBackPress(activity)
                    } else {

                        val adManager = AdManager
                        // Uses the banner cache entry's own config manager when one exists, else
                        // the EXIT_NATIVE_AD constant itself; both cache lookups use that
                        // constant's name as the key.
                        val placement = adManager.bannerCache[AdPlacement.EXIT_NATIVE_AD.name]?.mAdConfigManager ?: AdPlacement.EXIT_NATIVE_AD
                        val adType = placement.adConfig.adType

                        // Only "native" or "banner" can count as having an ad; any other type
                        // leaves immediately. For "banner", the cache entry must report a loaded ad.
                        val hasAd: Boolean = when (adType) {
                            "native" -> adManager.nativeCache[AdPlacement.EXIT_NATIVE_AD.name]?.nativeAd != null
                            "banner" -> adManager.bannerCache[AdPlacement.EXIT_NATIVE_AD.name]?.isAdLoaded == true
                            else -> false
                        }


                        if (hasAd) {
                            // resultState is posted true before the dialog is created and shown.
                            activity.mainViewModel.resultState.postValue(true)
                            // The activity becomes the listener, so the button choice reaches it
                            // through onRatingResult; the dialog is kept in activity.rateDialog.
                            activity.rateDialog = RatingDialog().apply { listener = this@BackPressAction.activity }
                            activity.rateDialog?.show(activity.supportFragmentManager, "show")
                        } else {
                            // With no ad ready, a free user takes the same exit path as a premium
                            // user.
                            MainActivity.handleBackPress(activity)
                        }
                    }


                }
            }

        }
    }

}

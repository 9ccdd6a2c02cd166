/*
 * Handles the two main-screen buttons of MainFragment. Kind 0 navigates to "main". Before that, it
 * shows an interstitial if one is loaded for its placement; otherwise it navigates at once and
 * requests a load. The other kind checks the network, marks the app as left, and opens an image
 * picker chosen by SDK level. Both kinds are blocked while the fragment has a pending refresh or
 * skipAdOnResume is set. Both log an analytics event on every press, whether or not the action
 * ran.
 */
package app.camera.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.ads.AdManager
import app.ads.AdPlacement
import app.common.AppUtils
import app.common.mainActivity
import app.common.showShortToast
import app.media.NetworkUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

internal class MainMenuClickListener(private val fragment: MainFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // All three guards must pass; when any one fails, the press only logs its
                // analytics event below.
                if (AppUtils.canClickNow() && !fragment.hasPendingRefresh && !fragment.skipAdOnResume) {
                    fragment.mainViewModel.setBusy(false)

                    val adManager = AdManager
                    val placement: AdPlacement = AdPlacement.CAMERA_INTER_AD
                    // The loader may point to another placement whose ad is the one actually shown
                    var readyPlacement: AdPlacement = placement
                    // Example: if the CAMERA_INTER_AD loader's configManager names placement B,
                    // readiness is judged by B's ad type and B's cached ad. showAd is still called
                    // with CAMERA_INTER_AD.
                    val loader = adManager.interstitialCache[placement.name]
                    if (loader != null) {
                        readyPlacement = loader.configManager ?: placement
                    }

                    // An unknown ad type counts as not ready, which sends the flow to immediate
                    // navigation.
                    val ready = when (readyPlacement.adConfig.adType) {
                        "inter" -> adManager.interstitialCache[readyPlacement.name]?.interstitialAd != null
                        "rewarded" -> adManager.rewardedCache[readyPlacement.name]?.rewardedAd != null
                        "app_open" -> adManager.appOpenCache[readyPlacement.name]?.appOpenAd != null
                        else -> false
                    }

                    if (ready) {
                        val hostActivity = fragment.attachedContext as? MainActivity
                        // If the attached context is not a MainActivity, a ready ad leads to
                        // neither an ad nor navigation.
                        if (hostActivity != null) {
                            // On this path, navigation happens only through the callbacks given to
                            // showAd, not directly.
                            adManager.showAd(
                                hostActivity,
                                placement,
                                {},
                                {
                                    fragment.navigateTo("main")
                                },
                                null,
                                { fragment.navigateTo("main") }
                            )
                        }
                    } else {
                        // With no ready ad, navigation happens right away, and only then is the
                        // interstitial requested.
                        fragment.navigateTo("main")
                        adManager.loadInterstitial(fragment, placement)
                    }
                }
                fragment.attachedContext?.let { context ->
                    AppUtils.logAnalyticsEvent(context, "translation_history_camera_press")
                }
            }

            else -> {
                if (!fragment.hasPendingRefresh && !fragment.skipAdOnResume) {
                    fragment.attachedContext?.let { context ->
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fragment.mainViewModel.setBusy(false)
                            // return@let leaves only this let block, so the analytics event at the
                            // end is still logged.
                            if (!AppUtils.canClickNow()) return@let
                            // This is set before the picker launches; while it stays true, presses
                            // of either kind are ignored by the guards above.
                            fragment.skipAdOnResume = true
                            fragment.mainActivity?.let { activity ->
                                AppUtils.markOutsideApp(
                                    activity
                                )
                            }
                            // On API 30 and above, a chooser wraps ACTION_OPEN_DOCUMENT and goes
                            // to photoLauncher. Older versions use imagePickLauncher with a
                            // fallback.
                            if (Build.VERSION.SDK_INT >= 30) {
                                val pickIntent = Intent()
                                pickIntent.type = "image/*"
                                pickIntent.action = Intent.ACTION_OPEN_DOCUMENT
                                val chooser = Intent.createChooser(pickIntent, "Select Picture")
                                fragment.photoLauncher.launch(chooser)
                            } else {
                                val pickImageLauncher = fragment.imagePickLauncher
                                try {
                                    val intent = Intent().apply {
                                        type = "image/*"
                                        action = Intent.ACTION_OPEN_DOCUMENT
                                        // Prefer the system document picker when it is installed
                                        fragment.attachedContext?.let { ctx ->
                                            try {
                                                // getPackageInfo throws NameNotFoundException when
                                                // the package is absent. The empty catch then leaves
                                                // the intent without a package, so any handler may
                                                // answer.
                                                ctx.packageManager.getPackageInfo(
                                                    "com.android.documentsui", 0
                                                )
                                                setPackage("com.android.documentsui")
                                            } catch (e: PackageManager.NameNotFoundException) {
                                            }
                                        }
                                    }
                                    pickImageLauncher.launch(intent)
                                } catch (e: Exception) {
                                    // Other exceptions are dropped without feedback. Only a
                                    // missing activity triggers the ACTION_GET_CONTENT retry, and
                                    // a failure of that retry is dropped too.
                                    if (e is ActivityNotFoundException) {
                                        try {
                                            val fallbackIntent = Intent().apply {
                                                type = "image/*"
                                                action = Intent.ACTION_GET_CONTENT
                                            }
                                            pickImageLauncher.launch(fallbackIntent)
                                        } catch (e1: Exception) {
                                        }
                                    }
                                }
                            }
                        } else {
                            context.showShortToast(fragment.getString(R.string.message_conversation_not_offline))
                        }
                    }
                }
                fragment.attachedContext?.let { context ->
                    AppUtils.logAnalyticsEvent(context, "translation_history_import_press")
                }
            }
        }
    }
}

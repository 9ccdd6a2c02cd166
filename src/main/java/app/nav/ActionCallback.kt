/*
 * A single Function1 whose action code picks one of several unrelated callbacks, casting target,
 * startOffset and input to the types that branch expects. Code 0 sets navigation options. Codes 1
 * and 2 forward to onCompletion, which either completes a future from a Deferred or removes a
 * pending runnable. Code 3 detaches a cache editor, and code 4 and any other code update screens.
 * A value whose type does not match the code throws ClassCastException, so each call site must
 * pass the objects its code expects.
 */
package app.nav

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.findStartDestination
import androidx.navigation.hierarchy
import app.ads.AdManager
import app.ads.AdPlacement
import app.cache.DiskCache
import app.common.setGone
import app.common.setVisible
import app.store.CacheEditor
import app.view.HostView
import kotlinx.coroutines.Deferred
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment
import java.io.IOException
import java.util.concurrent.CancellationException

// One callback type shared by several call sites; [action] selects the behaviour.
class ActionCallback(
    val action: Int,
    val target: Any?,
    val startOffset: Any?
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (action) {
            0 -> {
                input as NavOptionsBuilder
                input.anim {
                    enter = R.anim.nav_default_enter_anim
                    exit = R.anim.nav_default_exit_anim
                }
                val destination = target as NavDestination

                // Pops back to the graph's start destination, removing it too, only when entering
                // a graph whose hierarchy does not contain the current destination's parent;
                // moving within that same nested graph keeps the back stack.
                if (destination is NavGraph && destination.hierarchy.none {
                        it == (startOffset as NavController).currentDestination?.parent
                    }
                ) {
                    input.popUpTo((startOffset as NavController).graph.findStartDestination().id) {
                        inclusive = true
                    }
                }
            }

            // Both codes end in onCompletion, which splits them again by action: 1 completes a
            // future and 2 removes a runnable.
            1 -> {
                onCompletion(input as Throwable?)
            }

            2 -> {
                onCompletion(input as Throwable?)
            }

            3 -> {
                input as IOException
                (target as DiskCache).apply {
                    // Detaches the editor while holding the cache instance's monitor, so it is
                    // serialised with other code synchronized on that cache.
                    synchronized(this) {
                        (startOffset as CacheEditor).detach()
                    }
                }
            }

            4 -> {
                input as Bitmap
                (target as DetailActivity).apply {
                    binding.translateView.setImage(input)
                    // Each field read with !! below must be non-null in the stored translation;
                    // otherwise a NullPointerException stops the update after the image has
                    // already been set.
                    val photoTranslation = startOffset as PhotoTranslation
                    binding.translateView.setTranslatedText(photoTranslation.itemData!!)
                    binding.translateView.setVisible()
                    binding.translateView.showText = true
                    inputLanguage = photoTranslation.inputLanguageName!!
                    inputLanguageCode = photoTranslation.inputLanguageCode!!
                    resultLanguage = photoTranslation.resultLanguageName!!
                    resultLanguageCode = photoTranslation.resultLanguageCode!!
                    binding.sourceRowLayout.setGone()
                }
            }

            else -> {
                input as Boolean
                // Only a true input refreshes the screen; false leaves it untouched.
                if (!input) return

                val fragment = target as MainFragment
                fragment.updateNoDataView(fragment.isPendingAction)

                val requireActivity: Activity = startOffset as Activity
                fragment.mainBindg.mainContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity, R.color.main_fragment_bg_color
                    )
                )
                fragment.mainBindg.titleText.setTextColor(
                    ContextCompat.getColor(
                        requireActivity, R.color.menu_title_color
                    )
                )
                fragment.mainBindg.adMain.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity, R.color.ad_bg_color
                    )
                )
                fragment.mainBindg.subtitleText.setTextColor(
                    ContextCompat.getColor(
                        requireActivity, R.color.menu_title_color
                    )
                )

                // Update Native Ad
                val nativeAdLoaded =
                    AdManager.getLoadedAd(AdPlacement.HOME_NATIVE_AD)
                // The ad is shown only when one is loaded and its container is not GONE, so a
                // hidden ad slot stays empty.
                if (nativeAdLoaded?.nativeAd != null && (fragment.mainBindg.adMain.visibility != View.GONE)) {
                    nativeAdLoaded.showIn(fragment.mainBindg.adMain, true)
                }

                fragment.historyAdapter?.notifyDataSetChanged()
                // The dialog reference is cleared only when the dialog was showing; a dialog that
                // is not showing stays referenced.
                fragment.dialog?.apply {
                    if (isShowing) {
                        dismiss()
                        fragment.dialog = null
                    }
                }
            }
        }
    }

    /**
     * For code 1, cancellation maps to setCancelled and any other throwable to setException; a
     * null throwable means the Deferred finished, so its value is read with getCompleted and
     * passed to set. Every other code removes the runnable from the host container's pending
     * callbacks.
     */
    fun onCompletion(th: Throwable?) {
        when (action) {
            1 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).apply {
                    if (th != null) {
                        if (th is CancellationException) {
                            setCancelled()
                        } else {
                            setException(th)
                        }
                    } else {
                        set((startOffset as Deferred<Any?>).getCompleted())
                    }
                }
            }

            else -> {
                (target as HostView).container.removeCallbacks(startOffset as Runnable)
            }
        }
    }
}

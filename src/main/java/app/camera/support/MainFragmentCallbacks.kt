/*
 * Routes MainFragment's one-argument callbacks by the constructor's kind: invoke(Any?) casts its
 * argument to the type that kind expects, then stores it on the fragment, refreshes the history
 * list, handles a back press, or forwards to handleString or the Boolean overload. Those helpers
 * switch on the same kind again, so one kind's behaviour can span two methods, and an argument of
 * the wrong type fails at the cast.
 */
package app.camera.support

import android.app.Dialog
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.common.AppUtils
import app.media.PreferenceHelper
import callbacks.AdCallbacks
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

// Single-argument callbacks of MainFragment; `kind` selects which one this instance handles.
class MainFragmentCallbacks(private val fragment: MainFragment,
    private val kind: Int) : Function1<Any?, Unit> {
     /**
      * Kind 0 hides the main ad; any other kind that reaches here (kind 4 from invoke) runs the
      * rating prompt check, which needs a non-null main activity or the !! throws.
      */
     fun handleString(value: String) {
         when (kind) {
             0 -> {
                 val adView = fragment.mainBindg.adMain
                 AppUtils.setGone(adView)
             }

             else -> {
                 fragment.lastAction = "camera"
                 val isRatingDone =
                     PreferenceHelper.getInstance(AppUtils.requireMainActivity(fragment)!!).getBoolean(
                         "is_action_rating_done"
                     )
                 val ratingShown =
                     PreferenceHelper.getInstance(AppUtils.requireMainActivity(fragment)!!).getBoolean(
                         "is_action_rating_shown"
                     )
                 if (ratingShown) {
                     if (!isRatingDone) {
                         val lastShown =
                             PreferenceHelper.getInstance(AppUtils.requireMainActivity(fragment)!!)
                                 .sharedPreferences.getLong("last_show", 0L)
                         // The remote config value is given in hours.
                         val intervalMs =
                             1000L * 3600 * FirebaseRemoteConfig.getInstance()
                                 .getDouble("rating_dialog_time").toInt()
                         val currentTimeMs = SystemClock.elapsedRealtime()
                         // Example: a remote value of 2.7 truncates to 2, giving 7,200,000 ms, and
                         // the dialog callback fires only once that much time separates last_show
                         // (default 0) from elapsedRealtime().
                         if (currentTimeMs - lastShown >= intervalMs) {
                             AdCallbacks.ratingDialogCallback?.invoke()
                         }
                     }
                 } else {
                     // Before the prompt has ever been shown, it is requested only while the view
                     // model is busy and rating is not done.
                     if (!isRatingDone && fragment.mainViewModel.busy) {
                         AdCallbacks.ratingDialogCallback?.invoke()
                     }
                 }
             }
         }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                handleString(p1 as String)
            }

            1 -> {
                fragment.dialog = p1 as Dialog
            }

            // Kind 2 and any kind above 6 reach the Boolean overload, which Kotlin picks as the
            // more specific match, so this is not recursion.
            2 -> {
                invoke(p1 as Boolean)
            }

            3 -> {
                fragment.hasPendingRefresh = p1 as Boolean
            }

            4 -> {
                handleString(p1 as String)
            }

            5 -> {
                val list = p1 as List<PhotoTranslation>
                fragment.historyAdapter.apply {
                    submitList(list)
                    notifyDataSetChanged()
                }
                // A non-empty list hides both no-data labels and sets isPendingAction; an empty
                // one clears it, and updateNoDataView gets the same flag.
                if (list.isNotEmpty()) {
                    AppUtils.setGone(fragment.mainBindg.tvNoData)
                    AppUtils.setGone(fragment.mainBindg.tvNoDataAd)
                    fragment.isPendingAction = true
                    fragment.updateNoDataView(true)
                } else {
                    fragment.isPendingAction = false
                    fragment.updateNoDataView(false)
                }
            }

            6 -> {
                p1 as OnBackPressedCallback
                // When canClickNow() allows it, a back press with a selection only clears it; with
                // nothing selected it clears busy and calls the exit listener.
                if(AppUtils.canClickNow()) {
                    if (fragment.historyAdapter.hasSelectedItems()) {
                        fragment.historyAdapter.clearSelection()
                    } else {
                        fragment.mainViewModel.setBusy(false)
                        AdCallbacks.exitListener?.invoke()
                    }
                }
            }

            else -> {
                invoke(p1 as Boolean)
            }
        }
        return Unit
    }

    /**
     * Kind 2 shows the floating container only for false. Other kinds treat true as select-all:
     * every item is marked and the listener gets (true, count) only if the selected count reaches
     * the item count, else (false, 0). items must be an ArrayList or the cast throws.
     */
    operator fun invoke(p1: Boolean) {
        when (kind) {
            2 -> {
                AppUtils.setVisibleIf(fragment.mainBindg.containerFloating, !p1)
            }

            else -> {
                if (p1) {
                    fragment.historyAdapter.apply {
                        (items as ArrayList<PhotoTranslation>).forEach { it.isSelected = p1 }
                        selectionMode = p1

                        if ((getSelectedItems()).size < items.size)
                            AdCallbacks.selectionListener?.invoke(
                                false, 0
                            )
                        else
                            AdCallbacks.selectionListener?.invoke(
                                true, getSelectedItems().size
                            )
                        notifyDataSetChanged()

                    }
                } else {
                    fragment.historyAdapter.clearSelection()
                }
            }
        }
    }
}

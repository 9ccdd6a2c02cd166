/*
 * Runs MainFragment's no-argument actions chosen by the constructor's kind. invoke sends every
 * kind to runAction and returns Unit; runAction switches on kind again to hide the ad, pick the
 * empty-history label, log analytics, open the delete dialog for selected items, clear the
 * selection, or navigate to main.
 */
package app.camera.support

import app.common.AppUtils
import app.nav.ExportAction
import app.translation.ui.TranslationViewModel
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

// No-argument callbacks of MainFragment; `kind` selects which one this instance handles.
class MainFragmentRunnable(private val fragment: MainFragment,
    private val kind: Int) : Function0<Any> {

      fun runAction() {
          when (kind) {
              0 -> {
                  val adView =
                      fragment.mainBindg.adMain
                  AppUtils.setGone(adView)
              }

              // Non-empty history hides both no-data labels; an empty one hides the ad label and
              // shows the plain one, so at most one shows.
              1 -> {
                  val adView =
                      fragment.mainBindg.adMain
                  AppUtils.setGone(adView)
                  if (fragment.historyAdapter.items.size > 0) {
                      AppUtils.setGone(fragment.mainBindg.tvNoData)
                      AppUtils.setGone(fragment.mainBindg.tvNoDataAd)
                  } else {
                      AppUtils.setGone(fragment.mainBindg.tvNoDataAd)
                      AppUtils.setVisible(fragment.mainBindg.tvNoData)
                  }
              }

              2 -> {
                  // Each event is logged only while attachedContext is non-null; a detached
                  // fragment logs nothing.
                  fragment.attachedContext?.apply {
                      AppUtils.logAnalyticsEvent(
                          this,
                          "camera_translator_back_press"
                      )
                  }

                  fragment.attachedContext?.apply {
                      AppUtils.logAnalyticsEvent(this, "translation_history_actviity_started")
                  }
              }

              3 -> {
                  // Nothing happens without a main activity; otherwise the dialog gets the
                  // selected count and an ExportAction holding the selected items, fragment,
                  // activity and 3.
                  AppUtils.requireMainActivity(fragment)?.let { activity ->
                      val selectedItems = fragment.historyAdapter.getSelectedItems()
                      val totalCount = selectedItems.size
                      TranslationViewModel.showDeleteDialog(activity, totalCount,
                          ExportAction(
                              selectedItems,
                              fragment, activity, 3
                          )
                      )
                  }
              }

              4 -> {
                  fragment.historyAdapter.clearSelection()
              }

              // Kind 5 and every unlisted kind both navigate to main.
              5 -> {
                  fragment.navigateTo("main")
              }

              else -> {
                  fragment.navigateTo("main")
              }
          }

      }

    /**
     * Every branch calls runAction, so kind matters only there; Unit satisfies the Any return
     * type.
     */
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                runAction()
            }

            1 -> {
                runAction()
            }

            2 -> {
                runAction()
            }

            3 -> {
                runAction()
            }

            4 -> {
                runAction()
            }

            5 -> {
                runAction()
            }

            else -> {
                runAction()
            }
        }
        return Unit
    }
}

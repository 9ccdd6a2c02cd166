/*
 * Acts as a one-argument callback whose behaviour depends on kind: kind 0 hides the result ad,
 * kind 1 shows translated text and the result panel, and any other kind treats the call as a
 * failure and shows an error toast. Kind 1 and the failure path both end by clearing isTranslating
 * and hiding the progress bar.
 */
package app.result

import app.common.AppUtils
import app.translation.ui.TranslationViewModel
import kotlin.jvm.internal.Lambda
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

class ResultStringCallback(
    val activity: ResultActivity,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    private fun applyResult(text: String) {
        when (kind) {
            0 -> with(activity) {
                AppUtils.gone(binding.adResult)
            }
            else -> with(activity) {
                val safeText = text
                binding.textStatus.text = safeText
                AppUtils.gone(binding.progressResult)
                AppUtils.visible(binding.containerResult)
                AppUtils.visibleIf(
                    binding.ivSpeakerTarget,
                    viewModel?.let { TranslationViewModel.isLanguageSupported(targetLanguageCode!!) }!!
                )
                AppUtils.visible(binding.layoutContainerTop)
                isTranslating = false
            }
        }
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> applyResult(p1 as String)
            1 -> applyResult(p1 as String)
            else -> {
                // The Boolean argument is only cast; its value does not change what is shown.
                p1 as Boolean
                with(activity) {
                    isTranslating = false
                    AppUtils.gone(binding.progressResult)
                    AppUtils.visible(binding.layoutContainerTop)
                    AppUtils.showShortToast(activity, getString(R.string.error_translation))
                }
            }
        }
        return Unit
    }
}

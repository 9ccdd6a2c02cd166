package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.common.AppUtils
import app.result.ResultClickListener
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener as ClickCallback
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener.Listener as ClickHandler
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

/**
 * The binding of activity_result. Slot 0 is the root (root_layout, found by its layout tag); the
 * others are found by id through viewIdMap. It wires the speakers, copy, both language names and
 * the translate button to the ResultActivity set as host; back, edit, submit and clear are set by
 * ResultActivity itself.
 */
class ResultActivityBindingImpl private constructor(
    view: View,
    b: Array<Any?>
) : SearchBarBinding(
    view,
    b[0] as ConstraintLayout,
    b[1] as FrameLayout,
    b[2] as ConstraintLayout,
    b[3] as ConstraintLayout,
    b[4] as ConstraintLayout,
    b[5] as ConstraintLayout,
    b[6] as AppCompatEditText,
    b[7] as ImageView,
    b[8] as ImageView,
    b[9] as ImageView,
    b[10] as ImageView,
    b[11] as ImageView,
    b[12] as ImageView,
    // iconSeventh to iconTenth have no view in activity_result.
    null,
    null,
    null,
    null,
    b[13] as ConstraintLayout,
    b[14] as ConstraintLayout,
    b[15] as View,
    b[16] as ConstraintLayout,
    b[17] as ConstraintLayout,
    b[18] as ProgressBar,
    b[19] as TextView,
    b[20] as AppCompatTextView,
    b[21] as AppCompatTextView,
    b[22] as TextView,
    b[23] as View
), ClickHandler {

    /**
     * Every bit is set until init narrows it to 0x2, the bit that attaches the click listeners.
     */
    private var dirtyFlags = -0x1L

    // The ids match the branches of _internalCallbackOnClick. Initializers run in textual order,
    // so these stay above the init block.
    private val speakInputListener = ClickCallback(this, 1)
    private val speakTranslationListener = ClickCallback(this, 2)
    private val copyListener = ClickCallback(this, 3)
    private val sourceLanguageListener = ClickCallback(this, 4)
    private val targetLanguageListener = ClickCallback(this, 5)
    private val translateListener = ClickCallback(this, 6)

    override fun executeBindings() {
        val flag: Long = synchronized(this) {
            val currentFlag = dirtyFlags
            dirtyFlags = 0
            currentFlag
        }
        if (flag and 0x2L != 0L) {
            ivSpeakerInput.setOnClickListener(speakInputListener)
            ivSpeakerTarget.setOnClickListener(speakTranslationListener)
            iconCopy.setOnClickListener(copyListener)
            tvResultLangSrc.setOnClickListener(sourceLanguageListener)
            tvResultLangTar.setOnClickListener(targetLanguageListener)
            actionTranslate.setOnClickListener(translateListener)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) {
        dirtyFlags != 0L
    }

    // The host is a plain field and nothing is observed, so there is no variable to set and no
    // field change to react to.
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    // A click before the host is set does nothing.
    override fun _internalCallbackOnClick(sourceId: Int) {
        val activity = host as ResultActivity? ?: return
        when (sourceId) {
            1 -> activity.sourceLanguageCode?.let {
                activity.speakText(activity.binding.tvResultInput.text.toString(), it)
            }
            2 -> activity.targetLanguageCode?.let {
                activity.speakText(activity.binding.textStatus.text.toString(), it)
            }
            3 -> activity.copyToClipboard(activity.binding.textStatus.text.toString())
            4 -> activity.sourceLanguageLauncher.launch(
                AppUtils.createLanguageIntent(activity, "lang_from", activity.sourceLanguageName, "generic", "TRANSLATE_SCREEN")
            )
            5 -> activity.targetLanguageLauncher.launch(
                AppUtils.createLanguageIntent(activity, "lang_to", activity.targetLanguageName, "generic", "TRANSLATE_SCREEN")
            )
            // The arrow submits like a tap outside the text: keyboard hidden, then submitInput.
            6 -> ResultClickListener(activity, 2).onClick(actionTranslate)
        }
    }

    companion object {
        // Maps view ids to their slot; the root is slot 0 by its layout tag.
        val viewIdMap = SparseIntArray()

        init {
            viewIdMap.put(R.id.ad_result, 1)
            viewIdMap.put(R.id.layout_top, 2)
            viewIdMap.put(R.id.layout_bottom, 3)
            viewIdMap.put(R.id.layout_input, 4)
            viewIdMap.put(R.id.layout_container_top, 5)
            viewIdMap.put(R.id.et_input_top, 6)
            viewIdMap.put(R.id.icon_back, 7)
            viewIdMap.put(R.id.icon_copy, 8)
            viewIdMap.put(R.id.icon_filter, 9)
            viewIdMap.put(R.id.iv_speaker_input, 10)
            viewIdMap.put(R.id.iv_speaker_target, 11)
            viewIdMap.put(R.id.action_translate, 12)
            viewIdMap.put(R.id.layout_results, 13)
            viewIdMap.put(R.id.layout_history, 14)
            viewIdMap.put(R.id.background_view, 15)
            viewIdMap.put(R.id.container_result, 16)
            viewIdMap.put(R.id.layout_loading, 17)
            viewIdMap.put(R.id.progress_result, 18)
            viewIdMap.put(R.id.tv_result_lang_src, 19)
            viewIdMap.put(R.id.tv_result_lang_tar, 20)
            viewIdMap.put(R.id.text_status, 21)
            viewIdMap.put(R.id.tv_result_input, 22)
            viewIdMap.put(R.id.layout_language, 23)
        }
    }

    init {
        rootLayout.tag = null
        // Lets the binding be looked up from its root view.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * The array size 24 is the highest slot, 23, plus one.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 24, null, viewIdMap))
}

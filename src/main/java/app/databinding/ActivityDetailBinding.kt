/*
 * Binds the detail screen's layout and routes its five clickable views to the listener, which it
 * treats as a DetailActivity. The secondary constructor maps the inflated view tree into a 32-slot
 * array, and the primary constructor hands the typed slots to TranslatorBinding. The init block
 * marks everything dirty, so the first executeBindings attaches one ClickCallback per view. Each
 * callback carries an id, and a click comes back through _internalCallbackOnClick, which opens a
 * result screen, copies, shares, goes back or shows the translation menu.
 */
package app.databinding

import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import app.camera.support.TranslationBottomSheetFragment
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener as ClickCallback
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener.Listener as ClickHandler
import kb.DetailListener
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultData
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslateView
import app.share.ShareDialog

/**
 * Each b[n] cast must match the view type found at slot n, whether it is filled from viewIdMap (6
 * to 31) or from the layout's binding tags (0 to 5); a mismatch throws ClassCastException during
 * construction.
 */
class ActivityDetailBinding private constructor(
    view: View,
    b: Array<Any?>
) : TranslatorBinding(
    view,
    b[4] as AppCompatImageView,
    b[5] as AppCompatImageView,
    b[2] as ConstraintLayout,
    b[9] as ConstraintLayout,
    b[7] as RelativeLayout,
    b[18] as RelativeLayout,
    b[3] as ConstraintLayout,
    b[1] as ConstraintLayout,
    b[17] as RelativeLayout,
    b[19] as RelativeLayout,
    b[8] as TranslateView,
    b[30] as TextView,
    b[27] as TextView,
    b[25] as AppCompatTextView,
    b[31] as TextView,
    b[22] as AppCompatTextView,
    b[28] as View
), ClickHandler {

    /**
     * All bits start set, so hasPendingBindings is true before the first bind.
     */
    private var dirtyFlags = -0x1L

    override fun executeBindings() {

        // Reading and clearing the flags under the same lock as invalidateAll means a concurrent
        // invalidation is either seen now or left pending for the next pass.
        val flag: Long = synchronized(this) {
            val currentFlag = dirtyFlags
            dirtyFlags = 0
            currentFlag
        }

        // Only bit 0x2 is ever tested, so listeners are attached once per invalidation and never
        // for any other bit.
        if (flag and 0x2L != 0L) {
            iconBack.setOnClickListener(backListener)
            iconMenu.setOnClickListener(menuListener)
            topBarLayout.setOnClickListener(copyListener)
            actionBarLayout.setOnClickListener(shareListener)
            resultLayout.setOnClickListener(translateListener)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 rather than OR-ing it in; 0x2 is the only bit executeBindings acts on.
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) {
        dirtyFlags != 0L
    }

    // The listener is a plain field and nothing is observed, so there is no variable to set and no
    // field change to react to.
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    // Dispatches clicks by the id given to each ClickCallback.
    override fun _internalCallbackOnClick(i: Int) {
        // In every branch, a null listener returns early, so no analytics event is logged.
        var l: DetailListener?
        when (i) {
            1 -> {
                l = listener ?: return
                val activity = l as DetailActivity
                // The event below is logged even when isClickAllowed rejects the click.
                if (AppUtils.isClickAllowed()) {
                    val translatedText = activity.binding.translateView.translatedText
                    if (translatedText != null) {
                        val original = StringBuilder()
                        val translated = StringBuilder()
                        // Concatenates each segment with a trailing space, so segments "Hi" and
                        // "there" give "Hi there " (with a trailing space), and the same holds for
                        // the translated side.
                        for (text in translatedText) {
                            original.append(text.originalText)
                            original.append(" ")
                            translated.append(text.text)
                            translated.append(" ")
                        }
                        val data = ResultData(
                            original.toString(),
                            translated.toString(),
                            activity.inputLanguage,
                            activity.resultLanguage,
                            activity.inputLanguageCode,
                            activity.resultLanguageCode
                        )
                        // ResultActivity reads the payload under "result_data", and "from" set to
                        // "details" marks this screen as the source.
                        val intent = Intent(activity, ResultActivity::class.java)
                        intent.putExtra("result_data", data)
                        intent.putExtra("from", "details")
                        activity.startActivity(intent)
                    }
                }
                // This is logged even when translatedText is null and nothing is launched.
                AppUtils.logEvent(activity, "history_item_translate")
            }
            2 -> {
                l = listener ?: return
                val activity = l as DetailActivity
                if (AppUtils.isClickAllowed()) {
                    activity.copyOrShareText(true)
                }
                AppUtils.logEvent(activity, "history_item_copy")
            }
            3 -> {
                l = listener ?: return
                val activity = l as DetailActivity
                if (AppUtils.isClickAllowed()) {
                    val dialog = ShareDialog()
                    dialog.listener = activity
                    dialog.show(activity.supportFragmentManager, "show")
                }
                AppUtils.logEvent(activity, "history_item_share")
            }
            4 -> {
                // Back is the only action with no click throttle and no logged event.
                l = listener ?: return
                (l as DetailActivity).onBackPressed()
            }
            5 -> {
                l = listener ?: return
                val activity = l as DetailActivity
                if (AppUtils.isClickAllowed()) {
                    // The flag is inverted: "no" is sent while the translated text is visible and
                    // "yes" while it is hidden.
                    val value = if (activity.binding.translateView.isTextVisible) "no" else "yes"
                    val bundle = Bundle()
                    bundle.putString("translation", value)
                    bundle.putString("source", "detail")
                    val fragment = TranslationBottomSheetFragment()
                    fragment.arguments = bundle
                    fragment.listener = activity
                    fragment.show(activity.supportFragmentManager, "show")
                }
                AppUtils.logEvent(activity, "history_item_menu")
            }
        }
    }

    /**
     * These vals are declared above the init block, so they are initialized before invalidateAll
     * runs. The number passed to each matches a branch of _internalCallbackOnClick.
     */
    val backListener = ClickCallback(this, 4)

    val copyListener = ClickCallback(this, 2)

    val menuListener = ClickCallback(this, 5)

    val shareListener = ClickCallback(this, 3)

    val translateListener = ClickCallback(this, 1)


    companion object {

        // Maps view ids to their index in the bindings array.
        val viewIdMap = SparseIntArray()

        // The view is inflated without a parent, so the caller must attach the root itself, for
        // example through setContentView.
        fun inflate(inflater: LayoutInflater) =
            ActivityDetailBinding(inflater.inflate(R.layout.activity_detail, null, false))

        // Indices 0 to 5 are absent here; they are the slots the constructors read from tagged
        // views instead.
        init {
            viewIdMap.put(R.id.cam_container_root, 6)
            viewIdMap.put(R.id.layout_dim, 7)
            viewIdMap.put(R.id.translate_view, 8)
            viewIdMap.put(R.id.layout_detail_bottom_result, 9)
            viewIdMap.put(R.id.iv_home, 10)
            viewIdMap.put(R.id.tv_label_home, 11)
            viewIdMap.put(R.id.iv_copy, 12)
            viewIdMap.put(R.id.tv_label_copy, 13)
            viewIdMap.put(R.id.iv_share, 14)
            viewIdMap.put(R.id.tv_label_share, 15)
            viewIdMap.put(R.id.toolbar_camera, 16)
            viewIdMap.put(R.id.progress_layout, 17)
            viewIdMap.put(R.id.layout_result_view, 18)
            viewIdMap.put(R.id.root_layout, 19)
            viewIdMap.put(R.id.layout_header_top, 20)
            viewIdMap.put(R.id.lang_from_parent, 21)
            viewIdMap.put(R.id.tv_title_source, 22)
            viewIdMap.put(R.id.iv_lang, 23)
            viewIdMap.put(R.id.lang_to_parent, 24)
            viewIdMap.put(R.id.tv_detail_target_lang, 25)
            viewIdMap.put(R.id.layout_input_text, 26)
            viewIdMap.put(R.id.tv_copied_word, 27)
            viewIdMap.put(R.id.view_line, 28)
            viewIdMap.put(R.id.layout_translation, 29)
            viewIdMap.put(R.id.tv_clip_board_translation, 30)
            viewIdMap.put(R.id.tv_no_data, 31)
        }
    }

    /**
     * Clearing the binding tags on the six tagged views leaves them free for other use once
     * mapping has finished.
     */
    init {
        iconBack.tag = null
        iconMenu.tag = null
        topBarLayout.tag = null
        actionBarLayout.tag = null
        resultLayout.tag = null
        (b[0] as CoordinatorLayout).tag = null
        // This lets data binding find this instance again from the root view.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Array size 32 covers indices 0 through 31, the highest index used by viewIdMap and the
     * primary constructor.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 32, null, viewIdMap))
}

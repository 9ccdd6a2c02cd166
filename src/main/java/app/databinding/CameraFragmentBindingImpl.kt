/*
 * Wires a camera-screen layout to its fragment. Each clickable view gets a listener carrying a
 * numeric id, and every listener calls back into this class. _internalCallbackOnClick then turns
 * that id into one action on the CameraFragment held in clickHandler: capture, gallery import,
 * grid, flash, language pickers, translate, copy, share and the menu sheet. The views are found
 * once, when the constructor maps the inflated layout into a 60-slot array. The init block clears
 * the views' tags and creates the listeners, then calls invalidateAll. That marks the listeners
 * dirty and asks for a rebind, and executeBindings attaches them on the next binding pass.
 */
package app.databinding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import app.camera.support.CaptureHolder
import app.camera.support.TranslationBottomSheetFragment
import app.common.AppUtils
import app.media.NetworkUtils
import app.share.ShareDialog

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity
import photo.translator.camera.translator.ocr.translateall.utils.views.RipplePulseLayout
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslateView

/**
 * The primary constructor hands views from the mapped array to the parent binding by slot index.
 * Each cast must match both the view type in the layout and the slot that sViewsWithIds gives that
 * view's id. For example, flash_toggle maps to 26 and bindings[26] is cast to AppCompatImageView.
 * If a slot and a cast disagree, the cast throws while the binding is being built.
 */
class CameraFragmentBindingImpl private constructor(view: View, bindings: Array<Any?>) :
    FragmentCameraBinding(
        view,
        bindings[13] as ConstraintLayout,
        bindings[14] as FrameLayout,
        bindings[15] as FrameLayout,
        bindings[5] as RipplePulseLayout,
        bindings[20] as ConstraintLayout,
        bindings[21] as PreviewView,
        bindings[26] as AppCompatImageView,
        bindings[4] as ConstraintLayout,
        bindings[35] as Group,
        bindings[1] as AppCompatImageView,
        bindings[2] as AppCompatImageView,
        bindings[3] as AppCompatImageView,
        bindings[36] as ConstraintLayout,
        bindings[10] as ConstraintLayout,
        bindings[6] as ConstraintLayout,
        bindings[47] as RelativeLayout,
        bindings[11] as ConstraintLayout,
        bindings[9] as ConstraintLayout,
        bindings[43] as RelativeLayout,
        bindings[0] as CoordinatorLayout,
        bindings[48] as RelativeLayout,
        bindings[17] as LinearLayout,
        bindings[23] as TranslateView,
        bindings[31] as AppCompatTextView,
        bindings[34] as AppCompatTextView,
        bindings[59] as TextView,
        bindings[56] as TextView,
        bindings[54] as AppCompatTextView,
        bindings[18] as TextView,
        bindings[19] as TextView,
        bindings[51] as AppCompatTextView,
        bindings[57] as View,
        ViewStubProxy(bindings[22] as ViewStub)
    ),
    OnClickListener.Listener {

    // Bit 2 marks that the click listeners still have to be bound
    var mDirtyFlags: Long = -1L

    // views
    val mboundView7: ConstraintLayout
    /**
     * mboundView7 and mboundView8 are kept only in this class. They carry the source-language (id
     * 7) and target-language (id 8) click listeners.
     */
    val mboundView8: ConstraintLayout

    // listeners
    val mCallback6: OnClickListener
    /**
     * Each listener's number is the sourceId it reports to _internalCallbackOnClick. The numbers
     * are therefore fixed to the branches of that when, not to the order in which the fields are
     * declared.
     */
    val mCallback2: OnClickListener
    val mCallback1: OnClickListener
    val mCallback9: OnClickListener
    val mCallback7: OnClickListener
    val mCallback3: OnClickListener
    val mCallback10: OnClickListener
    val mCallback8: OnClickListener
    val mCallback4: OnClickListener
    val mCallback11: OnClickListener
    val mCallback5: OnClickListener

    /**
     * Public entry point. mapBindings walks the inflated view tree and fills 60 slots, placing
     * each view with an id at the index sViewsWithIds gives it. The size must stay above the
     * largest index in that map, which is 59.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 60, null, sViewsWithIds))

    /**
     * Clearing each bound view's tag after mapping removes the binding markers, so the layout tags
     * are not read again.
     */
    init {
        ripplePulse.setTag(null)
        galleryButton.setTag(null)
        backButton.setTag(null)
        gridButton.setTag(null)
        menuButton.setTag(null)
        copyButton.setTag(null)
        iconFlash.setTag(null)
        shareButton.setTag(null)
        translateButton.setTag(null)
        mboundView7 = bindings[7] as ConstraintLayout
        mboundView7.setTag(null)
        mboundView8 = bindings[8] as ConstraintLayout
        mboundView8.setTag(null)
        coordinatorRoot.setTag(null)
        // Linking the stub proxy to this binding lets the layout inflated from the stub later find
        // its containing binding. executeBindings can then forward pending bindings to it.
        vsCamLines.setContainingBinding(this)
        // Storing this object under R.id.dataBinding on the root lets code that holds only the
        // root view look up its binding.
        view.setTag(R.id.dataBinding, this)
        // The listeners must exist before invalidateAll below, because the first executeBindings
        // pass reads them.
        mCallback6 = OnClickListener(this, 6)
        mCallback2 = OnClickListener(this, 2)
        mCallback1 = OnClickListener(this, 1)
        mCallback9 = OnClickListener(this, 9)
        mCallback7 = OnClickListener(this, 7)
        mCallback3 = OnClickListener(this, 3)
        mCallback10 = OnClickListener(this, 10)
        mCallback8 = OnClickListener(this, 8)
        mCallback4 = OnClickListener(this, 4)
        mCallback11 = OnClickListener(this, 11)
        mCallback5 = OnClickListener(this, 5)
        // Sets the listener bit and requests a rebind, so the click listeners are attached on the
        // next binding pass and not inside the constructor.
        invalidateAll()
    }

    /**
     * Every branch does nothing when clickHandler is null, and every branch casts it to
     * CameraFragment, so any other handler type throws here. Analytics events are skipped when the
     * fragment has no context, but the action still runs.
     */
    override fun _internalCallbackOnClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val handler = clickHandler
                if (handler != null) {
                    // The event is logged before handleBackPress, so it is recorded even if the
                    // back handling leaves the screen.
                    val fragment = handler as CameraFragment
                    val context = fragment.mContext
                    if (context != null) {
                        AppUtils.logEvent(context, "camera_translator_back_press")
                    }
                    fragment.handleBackPress()
                }
            }
            2 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    // Toggles the grid. Showing it here sets isGridVisible and swaps the icon
                    // directly, while the hiding side is left entirely to hideGrid. When the view
                    // stub is null, the flag and icon still change even though nothing is shown.
                    if (fragment.isGridVisible) {
                        fragment.hideGrid()
                        val context = fragment.mContext
                        if (context != null) {
                            AppUtils.logEvent(context, "camera_translator_no_grid_icon_press")
                        }
                    } else {
                        val stub = fragment.viewStub
                        if (stub != null) {
                            AppUtils.show(stub)
                        }
                        fragment.isGridVisible = true
                        fragment.binding.gridButton.setImageResource(R.drawable.ic_grid_off)
                        val context = fragment.mContext
                        if (context != null) {
                            AppUtils.logEvent(context, "camera_translator_grid_icon_press")
                        }
                    }
                }
            }
            3 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    // The sheet gets "no" when the translated text is currently visible and "yes"
                    // otherwise. The sheet reports back to the fragment through its listener.
                    val value = if (fragment.binding.translateView.isTextVisible()) {
                        "no"
                    } else {
                        "yes"
                    }
                    val bundle = Bundle()
                    bundle.putString("translation", value)
                    bundle.putString("source", "camera")
                    val sheet = TranslationBottomSheetFragment()
                    sheet.arguments = bundle
                    sheet.listener = fragment
                    sheet.show(fragment.childFragmentManager, "show")
                    val context = fragment.mContext
                    if (context != null) {
                        AppUtils.logEvent(context, "recognizeText_ver_menu_press")
                    }
                }
            }
            4 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    val context = fragment.mContext
                    if (context != null) {
                        AppUtils.logEvent(context, "camera_translator_import_gallery_press")
                    }
                    // Checks run in this order: activity present, then network, then
                    // isClickAllowed. When offline, the user only gets a toast. A refused click
                    // does nothing at all.
                    val activity = AppUtils.getMainActivity(fragment)
                    if (activity != null) {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            if (AppUtils.isClickAllowed()) {
                                val mainActivity = AppUtils.getMainActivity(fragment)
                                if (mainActivity != null) {
                                    // The activity is marked before any picker starts, and this
                                    // happens on both SDK paths.
                                    AppUtils.markExternalLaunch(mainActivity)
                                }
                                // On API 30 and above, an OPEN_DOCUMENT request for images is
                                // wrapped in a chooser and sent through photoPickerLauncher. Older
                                // versions use galleryLauncher instead.
                                if (Build.VERSION.SDK_INT >= 30) {
                                    val intent = Intent()
                                    intent.type = "image/*"
                                    intent.action = "android.intent.action.OPEN_DOCUMENT"
                                    val chooser = Intent.createChooser(intent, "Select Picture")
                                    fragment.photoPickerLauncher.launch(chooser)
                                } else {
                                    val launcher = fragment.galleryLauncher
                                    try {
                                        val intent = Intent()
                                        intent.type = "image/*"
                                        intent.action = "android.intent.action.OPEN_DOCUMENT"
                                        val fragmentContext = fragment.mContext
                                        if (fragmentContext != null) {
                                            // Prefer the system documents UI when it is installed
                                            var installed = false
                                            try {
                                                fragmentContext.packageManager.getPackageInfo("com.android.documentsui", 0)
                                                installed = true
                                            } catch (e: PackageManager.NameNotFoundException) {
                                            }
                                            if (installed) {
                                                intent.setPackage("com.android.documentsui")
                                            }
                                        }
                                        launcher.launch(intent)
                                    } catch (e: Exception) {
                                        // Only ActivityNotFoundException gets a second try, using
                                        // GET_CONTENT with no package set. Any other failure from
                                        // the first launch is swallowed with no message.
                                        if (e is ActivityNotFoundException) {
                                            try {
                                                val intent = Intent()
                                                intent.type = "image/*"
                                                intent.action = "android.intent.action.GET_CONTENT"
                                                launcher.launch(intent)
                                            } catch (e1: Exception) {
                                                e1.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            val message = activity.getString(R.string.message_conversation_not_offline)
                            AppUtils.showToast(activity, message)
                        }
                    }
                }
            }
            5 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    val context = fragment.mContext
                    if (context != null) {
                        AppUtils.logEvent(context, "camera_translator_camera_icon_press")
                    }
                    val activity = AppUtils.getMainActivity(fragment)
                    if (activity != null) {
                        // Capture needs the network. When offline, only the toast is shown and no
                        // file is created.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            fragment.outputDirectory = AppUtils.getOutputDirectory(activity)
                            // The name is built from the current time with Locale.US, so the
                            // digits stay ASCII whatever the device locale is. Two captures within
                            // the same second get the same path.
                            val file = File(
                                fragment.outputDirectory,
                                SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US)
                                    .format(System.currentTimeMillis()) + ".jpg"
                            )
                            // When imageCapture is null, nothing visible happens: no progress is
                            // shown and no picture is taken.
                            val imageCapture = fragment.imageCapture
                            if (imageCapture != null) {
                                val layout = fragment.binding.progressLayout
                                // The progress layout is shown before takePicture. Hiding it is up
                                // to CaptureHolder or the fragment once the capture finishes.
                                // Callbacks arrive on the main thread through the activity's main
                                // executor.
                                AppUtils.show(layout)
                                imageCapture.takePicture(
                                    ContextCompat.getMainExecutor(activity),
                                    CaptureHolder(fragment, activity, file)
                                )
                            }
                        } else {
                            val message = activity.getString(R.string.message_conversation_not_offline)
                            AppUtils.showToast(activity, message)
                        }
                    }
                }
            }
            6 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    // Turning the flash off is delegated to turnOffFlash. Turning it on sets the
                    // flag and the icon first, so they read "on" even when enabling the torch
                    // fails and only a stack trace is printed.
                    if (fragment.isFlashOn) {
                        fragment.turnOffFlash()
                    } else {
                        fragment.isFlashOn = true
                        fragment.binding.flashToggle.setImageResource(R.drawable.ic_flashlight_on)
                        try {
                            // With no camera bound yet, only the flag and icon change.
                            fragment.camera?.cameraControl?.enableTorch(true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            7 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    val activity = AppUtils.getMainActivity(fragment)
                    // Builds a picker intent with the key "lang_from_ocr", the current source
                    // language name and mode "ocr". The result comes back through
                    // sourceLanguageLauncher.
                    val intent = if (activity != null) {
                        AppUtils.createLanguageIntent(activity, "lang_from_ocr", fragment.sourceLanguageName, "ocr", "CAMERA_SCREEN")
                    } else {
                        null
                    }
                    fragment.sourceLanguageLauncher.launch(intent)
                }
            }
            8 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    val activity = AppUtils.getMainActivity(fragment)
                    // Builds the target-language picker with the key "lang_to" and mode "generic".
                    // The result comes back through languageToLauncher.
                    val intent = if (activity != null) {
                        AppUtils.createLanguageIntent(activity, "lang_to", fragment.translatedLanguageName, "generic", "CAMERA_SCREEN")
                    } else {
                        null
                    }
                    fragment.languageToLauncher.launch(intent)
                }
            }
            9 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    if (AppUtils.isClickAllowed()) {
                        // The translate button is disabled and made unclickable before the work
                        // starts, which blocks repeated taps. This code never turns it back on.
                        fragment.binding.translateButton.isEnabled = false
                        fragment.binding.translateButton.isClickable = false
                        val activity = AppUtils.getMainActivity(fragment)
                        if (activity != null) {
                            AppUtils.logEvent(activity, "recognizeText_translate_press")
                            // Premium users go straight to startTranslation. Everyone else passes
                            // through the counter, which is persisted with updateTranslateCount
                            // whenever translateCount changes.
                            if (!AppUtils.isPremiumUser(activity)) {
                                // Counts translations against the remote-config interval to pick the next step
                                val interval = FirebaseRemoteConfig.getInstance().getDouble(fragment.counterKey).toInt()
                                var step = 0
                                if (interval == 0) {
                                    fragment.translateCount = 1
                                    fragment.updateTranslateCount(activity, 1)
                                } else {
                                    val count = fragment.translateCount
                                    // Trace with interval 3. Counts 0 to 2 step up by one, with
                                    // step 1. Count 3 becomes 4, with step 2. Counts 4 and 5 step
                                    // up, with step 1. Count 6 equals the doubled interval, so the
                                    // count resets to 1 and the step is 3.
                                    if (count >= interval) {
                                        if (count == interval) {
                                            fragment.translateCount = count + 1
                                            fragment.updateTranslateCount(activity, count + 1)
                                            step = 2
                                        } else {
                                            val doubled = interval * 2
                                            if (count == doubled) {
                                                fragment.translateCount = 1
                                                fragment.updateTranslateCount(activity, 1)
                                                step = 3
                                            } else if (count <= doubled) {
                                                fragment.translateCount = count + 1
                                                fragment.updateTranslateCount(activity, count + 1)
                                                step = 1
                                            } else {
                                                fragment.translateCount = 1
                                                fragment.updateTranslateCount(activity, 1)
                                                step = if (fragment.translateCount != interval) 1 else 2
                                            }
                                        }
                                    } else {
                                        fragment.translateCount = count + 1
                                        fragment.updateTranslateCount(activity, count + 1)
                                        step = 1
                                    }
                                }
                                // Steps 0, 1 and 2 all start the translation. Only step 3 opens
                                // PurchaseActivity instead, tagged "from" = "content_view", and
                                // the result goes through purchaseLauncher.
                                when (step) {
                                    0, 1 -> fragment.startTranslation(activity)
                                    2 -> fragment.startTranslation(activity)
                                    3 -> {
                                        val intent = Intent(activity, PurchaseActivity::class.java)
                                        intent.putExtra("from", "content_view")
                                        fragment.purchaseLauncher.launch(intent)
                                    }
                                }
                            } else {
                                fragment.startTranslation(activity)
                            }
                        }
                    }
                }
            }
            10 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    if (AppUtils.isClickAllowed()) {
                        // Copy runs only when isClickAllowed agrees, and the analytics event is
                        // logged before copyOrShareText is called with true.
                        val context = fragment.mContext
                        if (context != null) {
                            AppUtils.logEvent(context, "recognizeText_copy_press")
                        }
                        fragment.copyOrShareText(true)
                    }
                }
            }
            11 -> {
                val handler = clickHandler
                if (handler != null) {
                    val fragment = handler as CameraFragment
                    if (AppUtils.isClickAllowed()) {
                        val context = fragment.mContext
                        if (context != null) {
                            AppUtils.logEvent(context, "recognizeText_share_press")
                        }
                        // A new ShareDialog is shown on each allowed tap, with the fragment as its
                        // listener and "show" as its tag.
                        val dialog = ShareDialog()
                        dialog.listener = fragment
                        dialog.show(fragment.childFragmentManager, "show")
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun executeBindings() {
        // The flags are copied and cleared under the same lock used by invalidateAll. An
        // invalidation that arrives after the copy is kept for the next pass and is not lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Listeners are attached only when the bit set by invalidateAll is present. The starting
        // value -1L also has this bit set.
        if ((dirtyFlags and 2L) != 0L) {
            ripplePulse.setOnClickListener(mCallback5)
            galleryButton.setOnClickListener(mCallback4)
            backButton.setOnClickListener(mCallback1)
            gridButton.setOnClickListener(mCallback2)
            menuButton.setOnClickListener(mCallback3)
            copyButton.setOnClickListener(mCallback10)
            iconFlash.setOnClickListener(mCallback6)
            shareButton.setOnClickListener(mCallback11)
            translateButton.setOnClickListener(mCallback9)
            // The two language rows are the only views whose fields belong to this class. Every
            // other listener target comes from the parent binding.
            mboundView7.setOnClickListener(mCallback7)
            mboundView8.setOnClickListener(mCallback8)
        }
        // The stub has a binding only after it is inflated. Until then there is nothing to
        // forward.
        val stubBinding = vsCamLines.binding
        if (stubBinding != null) {
            stubBinding.executePendingBindings()
        }
    }

    // No variable is bound through setVariable and no field is observed.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Returning false means no observed field change ever schedules a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Reports pending work while any dirty bit is set. It reads under the same lock used by
     * executeBindings and invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Assigning 2L replaces all other bits rather than adding to them. requestRebind is called
     * outside the lock.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * The id-to-slot map is filled once per process and shared by every instance. mapBindings
     * reads it during construction, so it must be complete before any binding is built.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // The slots run from 12 to 59 without gaps. Slots 0 to 11 are filled without this map,
            // and the init block clears the tags of the views that come from them.
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.cam_container_root, 12)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.adBody, 13)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.ad_camera, 14)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.ad_translated, 15)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.toolbar_camera, 16)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.test_segment, 17)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_segment_left, 18)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_segment_right, 19)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.camera_container, 20)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.camera_view, 21)
            // The ViewStub sits in slot 22. The primary constructor wraps it in the ViewStubProxy
            // that is exposed as vsCamLines.
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.vs_cam_lines, 22)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.translate_view, 23)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.layout_camera_bottom, 24)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.img_gallery, 25)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.flash_toggle, 26)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.container_languages, 27)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.iv_lang_swap, 28)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.src_left, 29)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.src_right, 30)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_cam_lang_src, 31)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tar_left, 32)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tar_right, 33)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_cam_lang_tar, 34)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.group_action_main, 35)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.layout_camera_bottom_result, 36)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.iv_home, 37)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_label_home, 38)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.iv_copy, 39)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_label_copy, 40)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.iv_share, 41)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_label_share, 42)
            // progress_layout occupies slot 43. It is the view that the capture branch shows
            // before taking a picture.
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.progress_layout, 43)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.loading_ad_layout, 44)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.loading_progress_bar, 45)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.loading_txt, 46)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.layout_result_view, 47)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.root_layout, 48)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.layout_header_top, 49)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.lang_from_parent, 50)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_title_source, 51)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.iv_lang, 52)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.lang_to_parent, 53)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_detail_target_lang, 54)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.layout_input_text, 55)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_copied_word, 56)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.view_line, 57)
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.layout_translation, 58)
            // The highest index used is 59, which is why the public constructor asks mapBindings
            // for 60 slots.
            sViewsWithIds.put(photo.translator.camera.translator.ocr.translateall.R.id.tv_clip_board_translation, 59)
        }
    }
}

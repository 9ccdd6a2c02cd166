/*
 * Binds the crop screen's layout. The constructor maps views from the inflated tree into a slot
 * array, keeps the typed views and creates four click listeners, each carrying an index.
 * invalidateAll sets the dirty flag and requests a rebind, and executeBindings then clears the
 * flags under the lock and attaches the listeners. A click comes back through
 * _internalCallbackOnClick with its index and acts on the CropImageActivity held as handler: it
 * rotates, flips or crops that activity's image, or goes back.
 */
package app.databinding

import android.graphics.Bitmap
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.common.AppUtils
import com.canhub.cropper.CropImageView
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener
import photo.translator.camera.translator.ocr.translateall.ui.cropscreen.CropImageActivity

/**
 * Slots 0 to 4 are the tagged views and slots 5 to 13 come from sViewsWithIds, so every cast here
 * depends on the layout and that table staying in step.
 */
class CropActivityBinding private constructor(
    view: View,
    os: Array<Any?>
) : CropImageBinding(
    view,
    os[5] as FrameLayout,
    os[6] as CropImageView,
    os[2] as ConstraintLayout,
    os[3] as ConstraintLayout,
    os[1] as ConstraintLayout
),
    OnClickListener.Listener {
    /**
     * Starting at -1 sets every bit, and init then narrows it to 2 through invalidateAll.
     */
    var mDirtyFlags: Long = -1
    val ivBack: AppCompatImageView
    val mRotateListener: OnClickListener
    val mFlipListener: OnClickListener
    val mBackListener: OnClickListener
    val mDoneListener: OnClickListener

    constructor(view: View) :
            this(view, ViewDataBinding.mapBindings(null, view, 14, null, sViewsWithIds))

    init {
        // Tags that served only to find these views during mapping are cleared.
        layoutFlip.setTag(null)
        layoutDone.setTag(null)
        layoutRotate.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        ivBack = os[4] as AppCompatImageView
        ivBack.setTag(null)
        // Storing the binding on the root view lets it be found again from that view.
        view.setTag(R.id.dataBinding, this)
        mRotateListener = OnClickListener(this, 1)
        mFlipListener = OnClickListener(this, 2)
        // These indices are what _internalCallbackOnClick receives: 1 rotate, 2 flip, 3 done, 4 back. Keep both
        // places in sync.
        mBackListener = OnClickListener(this, 4)
        mDoneListener = OnClickListener(this, 3)
        // This runs last because executeBindings reads the listener fields assigned above.
        invalidateAll()
    }

    // No variable is bound through setVariable and no field is observed.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Only bit 0x2 is set, which is the bit executeBindings tests before attaching the
            // click listeners.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun _internalCallbackOnClick(index: Int) {
        // With no handler, every click is ignored.
        val host = handler
        when (index) {
            1 -> {
                if (host != null) {
                    val cropImageActivity = host as CropImageActivity
                    AppUtils.logEvent(cropImageActivity, "crop_rotate_press")
                    // Each press turns the image by 90 degrees, so four presses restore the
                    // starting orientation.
                    cropImageActivity.binding.cropImageView.rotateImage(90)
                }
            }
            2 -> {
                if (host != null) {
                    val cropImageActivity = host as CropImageActivity
                    AppUtils.logEvent(cropImageActivity, "crop_flip_press")
                    cropImageActivity.binding.cropImageView.flipImageHorizontally()
                }
            }
            3 -> {
                if (host != null) {
                    val cropImageActivity = host as CropImageActivity
                    AppUtils.logEvent(cropImageActivity, "crop_done_press")
                    // Starts an asynchronous JPEG crop at quality 90, and no result is returned
                    // from this call.
                    cropImageActivity.binding.cropImageView.croppedImageAsync(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        0,
                        0,
                        CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                        null
                    )
                }
            }
            4 -> {
                if (host != null) {
                    (host as CropImageActivity).onBackPressed()
                }
            }

        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so an invalidation that arrives
            // afterwards sets new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        // flag 0x2 means the click listeners still have to be attached
        if (dirtyFlags and 0x2L != 0L) {
            layoutFlip.setOnClickListener(mFlipListener)
            layoutDone.setOnClickListener(mDoneListener)
            layoutRotate.setOnClickListener(mRotateListener)
            ivBack.setOnClickListener(mBackListener)
        }
    }

    companion object {
        var sViewsWithIds: SparseIntArray? = null

        init {
            // Keys are view ids and values are slot indices in the array that mapBindings fills.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds!!.put(R.id.ad_crop, 5)
            sViewsWithIds!!.put(R.id.cv_crop, 6)
            sViewsWithIds!!.put(R.id.layout_crop_bottom, 7)
            sViewsWithIds!!.put(R.id.iv_home, 8)
            sViewsWithIds!!.put(R.id.tv_label_home, 9)
            sViewsWithIds!!.put(R.id.iv_copy, 10)
            sViewsWithIds!!.put(R.id.tv_label_copy, 11)
            sViewsWithIds!!.put(R.id.iv_share, 12)
            sViewsWithIds!!.put(R.id.tv_label_share, 13)
        }
    }
}

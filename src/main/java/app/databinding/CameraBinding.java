/*
 * Binds the camera screen layout to fourteen views and eleven numbered click callbacks. The
 * constructor resolves views into a 42-slot array with ViewDataBinding.mapBindings, passes twelve
 * to the base class (the stub wrapped in a proxy), keeps two itself, clears tags on the bound
 * views and registers itself on the root. invalidateAll sets the single dirty value and requests a
 * rebind; executeBindings takes and clears the flags under the same lock, attaches each callback
 * to its view when that value is present, then runs any inflated stub binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener;

import photo.translator.camera.translator.ocr.translateall.R;
import photo.translator.camera.translator.ocr.translateall.utils.views.RipplePulseLayout;

public final class CameraBinding extends CameraBindingBase implements OnClickListener.Listener {
    /**
     * Maps view ids to slots 12 to 41 of the bindings array; slots 0 to 11 are not listed here. Of
     * the mapped slots, the constructor reads only 13 (R.id.ad_camera) and 16 (R.id.vs_cam_lines).
     */
    public static final SparseIntArray sViewIdToIndex;

    /**
     * Guarded by synchronized(this) wherever it is read or written; invalidateAll writes 2 and
     * executeBindings writes 0.
     */
    public long mDirtyFlags;
    public final OnClickListener clickListener1;

    public final OnClickListener clickListener10;

    public final OnClickListener clickListener11;

    public final OnClickListener clickListener2;

    public final OnClickListener clickListener3;

    public final OnClickListener clickListener4;

    public final OnClickListener clickListener5;

    public final OnClickListener clickListener6;

    public final OnClickListener clickListener7;

    public final OnClickListener clickListener8;

    public final OnClickListener clickListener9;

    /**
     * Read from slot 4, and resultPanelLayout below from slot 5; both are kept in this class
     * rather than passed to the base constructor.
     */
    public final ConstraintLayout languageBarLayout;

    public final ConstraintLayout resultPanelLayout;

    static {
        final SparseIntArray viewsIndex = new SparseIntArray();
        sViewIdToIndex = viewsIndex;
        viewsIndex.put(R.id.cam_container_root, 12);
        viewsIndex.put(R.id.ad_camera, 13);
        viewsIndex.put(R.id.camera_container, 14);
        viewsIndex.put(R.id.camera_view, 15);
        viewsIndex.put(R.id.vs_cam_lines, 16);
        viewsIndex.put(R.id.translate_view, 17);
        viewsIndex.put(R.id.layout_camera_bottom, 18);
        viewsIndex.put(R.id.img_gallery, 19);
        viewsIndex.put(R.id.flash_toggle, 20);
        viewsIndex.put(R.id.container_languages, 21);
        viewsIndex.put(R.id.iv_lang_swap, 22);
        viewsIndex.put(R.id.src_left, 23);
        viewsIndex.put(R.id.src_right, 24);
        viewsIndex.put(R.id.tv_cam_lang_src, 25);
        viewsIndex.put(R.id.tar_left, 26);
        viewsIndex.put(R.id.tar_right, 27);
        viewsIndex.put(R.id.tv_cam_lang_tar, 28);
        viewsIndex.put(R.id.group_action_main, 29);
        viewsIndex.put(R.id.layout_camera_bottom_result, 30);
        viewsIndex.put(R.id.iv_home, 31);
        viewsIndex.put(R.id.tv_label_home, 32);
        viewsIndex.put(R.id.iv_copy, 33);
        viewsIndex.put(R.id.tv_label_copy, 34);
        viewsIndex.put(R.id.iv_share, 35);
        viewsIndex.put(R.id.tv_label_share, 36);
        viewsIndex.put(R.id.toolbar_camera, 37);
        viewsIndex.put(R.id.test_segment, 38);
        viewsIndex.put(R.id.tv_segment_left, 39);
        viewsIndex.put(R.id.tv_segment_right, 40);
        viewsIndex.put(R.id.progress_layout, 41);
    }

    public CameraBinding(View root) {
        // 42 is the array length: the largest index in sViewIdToIndex is 41, so slots 0 to 41 fit.
        this(root, ViewDataBinding.mapBindings(null, root, 42, null, sViewIdToIndex));
    }

    private CameraBinding(View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 13 (R.id.ad_camera)
        // goes first as a FrameLayout and slot 0 is the CoordinatorLayout root; slot 16 is wrapped
        // in a ViewStubProxy because an inflated ViewStub is replaced in the hierarchy.
        super(root, (FrameLayout) bindings[13], (RipplePulseLayout) bindings[2], (ConstraintLayout) bindings[1], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[11], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[6], (CoordinatorLayout) bindings[0], new ViewStubProxy((ViewStub) bindings[16]));
        // All bits are set until invalidateAll, at the end of this constructor, replaces them with 2.
        this.mDirtyFlags = -1L;
        // Clears each bound view's tag once mapping is done; the two fields of this class get the
        // same after they are assigned.
        this.adCameraLayout.setTag((Object) null);
        this.ripplePulseLayout.setTag((Object) null);
        this.cameraBaseLayout.setTag((Object) null);
        this.shutterIcon.setTag((Object) null);
        this.captureIcon.setTag((Object) null);
        this.optionIcon.setTag((Object) null);
        this.overlayLayout.setTag((Object) null);
        this.previewOverlayLayout.setTag((Object) null);
        this.bottomSheetLayout.setTag((Object) null);
        this.languageBarLayout = (ConstraintLayout) bindings[4];
        this.languageBarLayout.setTag((Object) null);
        this.resultPanelLayout = (ConstraintLayout) bindings[5];
        this.resultPanelLayout.setTag((Object) null);
        this.topBarLayout.setTag((Object) null);
        // Links the proxy to this binding so the stub's binding, once inflated, is reachable
        // through getBinding in executeBindings.
        this.viewStubHolder.setContainingBinding(this);
        // R.id.dataBinding is the tag key data binding uses to find a binding from its root view.
        root.setTag(R.id.dataBinding, this);
        // Each callback's number matches its field name; executeBindings decides which view receives which
        // callback.
        this.clickListener10 = new OnClickListener(this, 10);
        this.clickListener6 = new OnClickListener(this, 6);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener11 = new OnClickListener(this, 11);
        this.clickListener7 = new OnClickListener(this, 7);
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener8 = new OnClickListener(this, 8);
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener9 = new OnClickListener(this, 9);
        this.clickListener5 = new OnClickListener(this, 5);
        this.clickListener2 = new OnClickListener(this, 2);
        // Runs after all listeners exist; the value it sets makes the first executeBindings pass
        // attach them and replaces the -1 written above.
        this.invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int id) {
    }

    @Override
    public final void executeBindings() {
        // The flags are read and cleared under the lock. A flag that invalidateAll sets after this point
        // stays pending for the next pass instead of being wiped.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Bit 2 is the only bit invalidateAll sets, so the listeners are attached again after every invalidateAll call.
        if ((dirtyFlags & 2L) != 0L) {
            // Callback numbers do not follow field order: adCameraLayout gets 2, ripplePulseLayout
            // 1, shutterIcon 10, so the number passed to _internalCallbackOnClick identifies a
            // view only through this table.
            this.adCameraLayout.setOnClickListener(this.clickListener2);
            this.ripplePulseLayout.setOnClickListener(this.clickListener1);
            this.cameraBaseLayout.setOnClickListener(this.clickListener9);
            this.shutterIcon.setOnClickListener(this.clickListener10);
            this.captureIcon.setOnClickListener(this.clickListener11);
            this.optionIcon.setOnClickListener(this.clickListener7);
            this.overlayLayout.setOnClickListener(this.clickListener3);
            this.previewOverlayLayout.setOnClickListener(this.clickListener8);
            this.bottomSheetLayout.setOnClickListener(this.clickListener6);
            this.languageBarLayout.setOnClickListener(this.clickListener4);
            this.resultPanelLayout.setOnClickListener(this.clickListener5);
        }

        // The binding of the inflated view stub, if any, is executed as well.
        ViewDataBinding stubBinding = this.viewStubHolder.getBinding();
        if (stubBinding != null) {
            // Runs the nested binding in this same pass instead of waiting for its own scheduled
            // rebind.
            stubBinding.executePendingBindings();
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass, and again after each invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier value, including the constructor's -1,
            // becomes exactly 2.
            this.mDirtyFlags = 2L;
        }

        // Called outside the lock; requestRebind schedules a later executeBindings pass rather
        // than running it here.
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call returns false, meaning the id was not consumed.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }
}

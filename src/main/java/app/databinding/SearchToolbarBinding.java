/*
 * Concrete binding for activity_language: the constructor maps nine view ids to slots of a
 * ten-slot array, passes the root and eight views to SearchBinding, and stores itself on the root.
 * The layout has no variables or observed fields, so invalidateAll only sets one dirty value and
 * requests a rebind, and executeBindings only clears it; the flag lets hasPendingBindings report a
 * pass as pending until it has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import photo.translator.camera.translator.ocr.translateall.R;
import photo.translator.camera.translator.ocr.translateall.utils.views.MaterialSearchView;

public final class SearchToolbarBinding extends SearchBinding {
    /**
     * Slots run from 1 to 9. Slot 0 is not listed here; the constructor reads it as
     * containerLayout. Slot 1 (the toolbar) is mapped but no field reads it.
     */
    public static final SparseIntArray sIdToIndex;

    /**
     * Read and written only inside synchronized(this); the values it takes are -1, 1 and 0.
     */
    public long mDirtyFlags;

    static {
        final SparseIntArray adminBottomSheetIndex = new SparseIntArray();
        sIdToIndex = adminBottomSheetIndex;
        adminBottomSheetIndex.put(R.id.toolbar_languages, 1);
        adminBottomSheetIndex.put(R.id.iv_back_toolbar, 2);
        adminBottomSheetIndex.put(R.id.tv_toolbar_general, 3);
        adminBottomSheetIndex.put(R.id.iv_filter, 4);
        adminBottomSheetIndex.put(R.id.search_view, 5);
        adminBottomSheetIndex.put(R.id.container_ad, 6);
        adminBottomSheetIndex.put(R.id.ad_result, 7);
        adminBottomSheetIndex.put(R.id.rv_languages, 8);
        adminBottomSheetIndex.put(R.id.tv_no_data, 9);
    }

    public SearchToolbarBinding(View view) {
        // Ten slots because the highest index in sIdToIndex is 9.
        this(view, ViewDataBinding.mapBindings(null, view, 10, null, SearchToolbarBinding.sIdToIndex));
    }

    private SearchToolbarBinding(View view, Object[] bindings) {
        // Arguments follow SearchBinding's parameter order, not slot order: slot 7
        // (R.id.ad_result) comes first and slot 0 fills root_layout.
        super(view, (FrameLayout) bindings[7], (ConstraintLayout) bindings[6], (ImageView) bindings[2], (ImageView) bindings[4], (ConstraintLayout) bindings[0], (RecyclerView) bindings[8], (MaterialSearchView) bindings[5], (TextView) bindings[9], (TextView) bindings[3]);
        // invalidateAll, at the end of this constructor, replaces this with 1.
        this.mDirtyFlags = -1L;
        // containerLayout is the slot 0 root, so its tag is cleared just before the binding is
        // stored on the same view under R.id.dataBinding.
        this.containerLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True until the first executeBindings pass, and again after each invalidateAll.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // activity_language declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

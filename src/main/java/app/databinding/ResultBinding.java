/*
 * Concrete binding for a translation result layout whose only work is wiring clicks on the five
 * bar views it inherits from BottomBarBinding. The constructor maps 18 slots, passes slots 1 to 5
 * to the base, clears their tags, and creates one OnClickListener per view with this as the
 * target. invalidateAll sets dirty bit 2, and the next executeBindings sees that bit and attaches
 * the five listeners. Each listener calls back into _internalCallbackOnClick with its slot number.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener;
import photo.translator.camera.translator.ocr.translateall.R;
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslateView;

public final class ResultBinding extends BottomBarBinding implements OnClickListener.Listener {

	/**
	 * Only slots 6 to 17 are found by id; slot 0, the root, and slots 1 to 5 come from binding
	 * tags.
	 */
	public static final SparseIntArray viewIndices = new SparseIntArray();
	/**
	 * Starts with all bits set, which includes bit 2, so the first executeBindings also attaches
	 * the listeners.
	 */
	public long dirtyFlags = -1L;
	public final OnClickListener iconSecondClick;
	public final OnClickListener layoutSecondClick;
	public final OnClickListener layoutThirdClick;
	public final OnClickListener iconFirstClick;
	public final OnClickListener layoutFirstClick;

	static {
		viewIndices.put(R.id.cam_container_root, 6);
		viewIndices.put(R.id.layout_dim, 7);
		viewIndices.put(R.id.translate_view, 8);
		viewIndices.put(R.id.layout_detail_bottom_result, 9);
		viewIndices.put(R.id.iv_home, 10);
		viewIndices.put(R.id.tv_label_home, 11);
		viewIndices.put(R.id.iv_copy, 12);
		viewIndices.put(R.id.tv_label_copy, 13);
		viewIndices.put(R.id.iv_share, 14);
		viewIndices.put(R.id.tv_label_share, 15);
		viewIndices.put(R.id.toolbar_camera, 16);
		viewIndices.put(R.id.progress_layout, 17);
	}

	public ResultBinding(View v0) {
		this(v0, mapBindings(null, v0, 18, null, viewIndices));
	}

	private ResultBinding(View v0, Object[] boundViews) {
		// Slots go to the base in this order: 4 to iconFirst, 5 to iconSecond, 2 to layoutFirst, 3
		// to layoutSecond, and 1 to layoutThird.
		super(v0, (AppCompatImageView) boundViews[4], (AppCompatImageView) boundViews[5],
				(ConstraintLayout) boundViews[2], (ConstraintLayout) boundViews[3],
				(ConstraintLayout) boundViews[1]);
		final ConstraintLayout camContainerRoot = (ConstraintLayout) boundViews[6];
		final AppCompatImageView ivCopy = (AppCompatImageView) boundViews[12];
		final AppCompatImageView ivHome = (AppCompatImageView) boundViews[10];
		final AppCompatImageView ivShare = (AppCompatImageView) boundViews[14];
		final ConstraintLayout layoutDetailBottomResult = (ConstraintLayout) boundViews[9];
		final RelativeLayout layoutDim = (RelativeLayout) boundViews[7];
		final RelativeLayout progressLayout = (RelativeLayout) boundViews[17];
		final ConstraintLayout toolbarCamera = (ConstraintLayout) boundViews[16];
		final TranslateView translateView = (TranslateView) boundViews[8];
		final TextView tvLabelCopy = (TextView) boundViews[13];
		final TextView tvLabelHome = (TextView) boundViews[11];
		final TextView tvLabelShare = (TextView) boundViews[15];
		// Resets the tags on the tag-mapped views: slots 1 to 5 here, and the root on the next
		// line.
		this.iconFirst.setTag(null);
		this.iconSecond.setTag(null);
		this.layoutFirst.setTag(null);
		this.layoutSecond.setTag(null);
		this.layoutThird.setTag(null);
		((CoordinatorLayout) boundViews[0]).setTag(null);
		v0.setTag(R.id.dataBinding, this);
		// Each callback ID equals its view's slot number, for example layoutThird in slot 1 gets
		// ID 1 and iconSecond in slot 5 gets ID 5. _internalCallbackOnClick receives this ID.
		this.iconSecondClick = new OnClickListener(this, 5);
		this.layoutSecondClick = new OnClickListener(this, 3);
		this.layoutThirdClick = new OnClickListener(this, 1);
		this.iconFirstClick = new OnClickListener(this, 4);
		this.layoutFirstClick = new OnClickListener(this, 2);
		invalidateAll();
	}

	/**
	 * Every listener reports its ID here, and the body does nothing with it, so a click runs no
	 * action in this class.
	 */
	@Override
	public final void _internalCallbackOnClick(int v) {
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			// The flags are copied and cleared under the lock, so a concurrent invalidateAll is
			// not lost; it sets the bit again and requests another pass.
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		// Bit 2 is set by invalidateAll. For example, flags = 2 gives 2 & 2 = 2, so the listeners
		// are attached, while a later pass with flags 0 skips them.
		if ((flags & 2L) != 0) {
			this.iconFirst.setOnClickListener(this.iconFirstClick);
			this.iconSecond.setOnClickListener(this.iconSecondClick);
			this.layoutFirst.setOnClickListener(this.layoutFirstClick);
			this.layoutSecond.setOnClickListener(this.layoutSecondClick);
			this.layoutThird.setOnClickListener(this.layoutThirdClick);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		this.requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}

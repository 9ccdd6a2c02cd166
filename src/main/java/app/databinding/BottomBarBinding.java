/*
 * Abstract data-binding base for a five-view bar made of two image views and three constraint
 * layouts. The constructor stores each view once in a final field, and ResultBinding extends it to
 * attach click listeners to all five.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BottomBarBinding extends ViewDataBinding {

	public final AppCompatImageView iconFirst;
	public final AppCompatImageView iconSecond;
	public final ConstraintLayout layoutFirst;
	public final ConstraintLayout layoutSecond;
	public final ConstraintLayout layoutThird;

	public BottomBarBinding(View view0, AppCompatImageView img1, AppCompatImageView img2,
			ConstraintLayout constraintLayout0, ConstraintLayout constraintLayout1,
			ConstraintLayout constraintLayout2) {
		// The base keeps view0 as the binding root, and the 0 registers no observable fields.
		super(null, view0, 0);
		this.iconFirst = img1;
		this.iconSecond = img2;
		this.layoutFirst = constraintLayout0;
		this.layoutSecond = constraintLayout1;
		this.layoutThird = constraintLayout2;
	}
}

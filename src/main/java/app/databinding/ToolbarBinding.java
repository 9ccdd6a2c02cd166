/*
 * Abstract data-binding base that holds four toolbar views as final fields, set once by the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

	public final RelativeLayout toolbarMain;

	public static final int defaultFlags = 0;
	public final FrameLayout containerToolbarAction;
	public final TextView tvToolbarMainTitle;
	public final ConstraintLayout toolbarContainer;

	/**
	 * The parameter order differs from the field order: the TextView becomes tvToolbarMainTitle,
	 * the FrameLayout becomes containerToolbarAction, the RelativeLayout becomes toolbarMain, and
	 * the ConstraintLayout becomes toolbarContainer.
	 */
	public ToolbarBinding(View view0, TextView textView, FrameLayout frameLayout, RelativeLayout relativeLayout,
			ConstraintLayout constraintLayout) {
		super(null, view0, 0);
		this.tvToolbarMainTitle = textView;
		this.containerToolbarAction = frameLayout;
		this.toolbarMain = relativeLayout;
		this.toolbarContainer = constraintLayout;
	}

}

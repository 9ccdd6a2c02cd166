package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import model.ResultHost;

/**
 * Abstract holder for the search bar's views. All view fields are final and set only in the
 * constructor.
 */
public abstract class SearchBarBinding extends ViewDataBinding {

	/**
	 * No flags are set by default.
	 */
	public static final int defaultFlags = 0;

	/**
	 * Stays null until assigned. Nothing in this class sets it.
	 */
	public ResultHost searchViewModel;

	public final ConstraintLayout rootLayout;
	public final FrameLayout containerFrame;
	public final ConstraintLayout layoutTop;
	public final ConstraintLayout layoutBottom;
	public final ConstraintLayout layoutInput;
	public final ConstraintLayout bottomSheetDrawerLayout;
	public final AppCompatEditText editTextInput;
	public final ImageView iconFirst;
	public final ImageView iconSecond;
	public final ImageView iconThird;
	public final ImageView iconFourth;
	public final ImageView iconFifth;
	public final ImageView iconSixth;
	public final ImageView iconSeventh;
	public final ImageView iconEighth;
	public final ImageView iconNinth;
	public final ImageView iconTenth;
	public final ConstraintLayout layoutResults;
	public final ConstraintLayout layoutActions;
	public final View divider;
	public final ConstraintLayout layoutProgress;
	public final ConstraintLayout layoutLoading;
	public final ProgressBar progressBar;
	public final TextView textSource;
	public final AppCompatTextView textTarget;
	public final AppCompatTextView textStatus;
	public final TextView textEmpty;
	public final View viewCenter;

	/**
	 * Parameters are assigned to the fields of the same name. There are ten ImageView parameters
	 * in a row and several ConstraintLayout ones, so the compiler does not catch a mis-ordered
	 * call. The icon order here is the only thing tying each field to its view.
	 */
	public SearchBarBinding(View view0, ConstraintLayout rootLayout, FrameLayout containerFrame,
			ConstraintLayout layoutTop, ConstraintLayout layoutBottom, ConstraintLayout layoutInput,
			ConstraintLayout bottomSheetDrawerLayout, AppCompatEditText editTextInput, ImageView iconFirst,
			ImageView iconSecond, ImageView iconThird, ImageView iconFourth, ImageView iconFifth,
			ImageView iconSixth, ImageView iconSeventh, ImageView iconEighth, ImageView iconNinth,
			ImageView iconTenth, ConstraintLayout layoutResults, ConstraintLayout layoutActions, View divider,
			ConstraintLayout layoutProgress, ConstraintLayout layoutLoading, ProgressBar progressBar,
			TextView textSource, AppCompatTextView textTarget, AppCompatTextView textStatus, TextView textEmpty,
			View viewCenter) {
		// The remaining super arguments are always 0 and null for this binding.
		super(view0, 0, null);
		this.rootLayout = rootLayout;
		this.containerFrame = containerFrame;
		this.layoutTop = layoutTop;
		this.layoutBottom = layoutBottom;
		(this).layoutInput = layoutInput;
		(this).bottomSheetDrawerLayout = bottomSheetDrawerLayout;
		(this).editTextInput = editTextInput;
		(this).iconFirst = iconFirst;
		(this).iconSecond = iconSecond;
		(this).iconThird = iconThird;
		(this).iconFourth = iconFourth;
		(this).iconFifth = iconFifth;
		(this).iconSixth = iconSixth;
		(this).iconSeventh = iconSeventh;
		(this).iconEighth = iconEighth;
		(this).iconNinth = iconNinth;
		(this).iconTenth = iconTenth;
		(this).layoutResults = layoutResults;
		(this).layoutActions = layoutActions;
		(this).divider = divider;
		(this).layoutProgress = layoutProgress;
		(this).layoutLoading = layoutLoading;
		(this).progressBar = progressBar;
		(this).textSource = textSource;
		(this).textTarget = textTarget;
		(this).textStatus = textStatus;
		(this).textEmpty = textEmpty;
		(this).viewCenter = viewCenter;
	}
}

package app.databinding;

import android.view.LayoutInflater;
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
import photo.translator.camera.translator.ocr.translateall.R;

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
	public ResultHost host;

	public final ConstraintLayout rootLayout;
	public final FrameLayout adResult;
	public final ConstraintLayout layoutTop;
	public final ConstraintLayout layoutBottom;
	public final ConstraintLayout layoutInput;
	public final ConstraintLayout layoutContainerTop;
	public final AppCompatEditText etInputTop;
	public final ImageView iconBack;
	public final ImageView iconCopy;
	public final ImageView iconFilter;
	public final ImageView ivSpeakerInput;
	public final ImageView ivSpeakerTarget;
	public final ImageView actionTranslate;
	public final ImageView iconSeventh;
	public final ImageView iconEighth;
	public final ImageView iconNinth;
	public final ImageView iconTenth;
	public final ConstraintLayout layoutResults;
	public final ConstraintLayout layoutHistory;
	public final View backgroundView;
	public final ConstraintLayout containerResult;
	public final ConstraintLayout layoutLoading;
	public final ProgressBar progressResult;
	public final TextView tvResultLangSrc;
	public final AppCompatTextView tvResultLangTar;
	public final AppCompatTextView textStatus;
	public final TextView tvResultInput;
	public final View layoutLanguage;

	/**
	 * Parameters are assigned to the fields of the same name. There are ten ImageView parameters
	 * in a row and several ConstraintLayout ones, so the compiler does not catch a mis-ordered
	 * call. The icon order here is the only thing tying each field to its view. The fields carry
	 * the names of the activity_result ids; that layout has no views for iconSeventh to iconTenth.
	 */
	public SearchBarBinding(View view0, ConstraintLayout rootLayout, FrameLayout adResult,
			ConstraintLayout layoutTop, ConstraintLayout layoutBottom, ConstraintLayout layoutInput,
			ConstraintLayout layoutContainerTop, AppCompatEditText etInputTop, ImageView iconBack,
			ImageView iconCopy, ImageView iconFilter, ImageView ivSpeakerInput, ImageView ivSpeakerTarget,
			ImageView actionTranslate, ImageView iconSeventh, ImageView iconEighth, ImageView iconNinth,
			ImageView iconTenth, ConstraintLayout layoutResults, ConstraintLayout layoutHistory, View backgroundView,
			ConstraintLayout containerResult, ConstraintLayout layoutLoading, ProgressBar progressResult,
			TextView tvResultLangSrc, AppCompatTextView tvResultLangTar, AppCompatTextView textStatus, TextView tvResultInput,
			View layoutLanguage) {
		// No binding component and no observed fields for this binding.
		super(null, view0, 0);
		this.rootLayout = rootLayout;
		this.adResult = adResult;
		this.layoutTop = layoutTop;
		this.layoutBottom = layoutBottom;
		(this).layoutInput = layoutInput;
		this.layoutContainerTop = layoutContainerTop;
		this.etInputTop = etInputTop;
		this.iconBack = iconBack;
		this.iconCopy = iconCopy;
		this.iconFilter = iconFilter;
		this.ivSpeakerInput = ivSpeakerInput;
		this.ivSpeakerTarget = ivSpeakerTarget;
		this.actionTranslate = actionTranslate;
		(this).iconSeventh = iconSeventh;
		(this).iconEighth = iconEighth;
		(this).iconNinth = iconNinth;
		(this).iconTenth = iconTenth;
		(this).layoutResults = layoutResults;
		this.layoutHistory = layoutHistory;
		this.backgroundView = backgroundView;
		this.containerResult = containerResult;
		(this).layoutLoading = layoutLoading;
		this.progressResult = progressResult;
		this.tvResultLangSrc = tvResultLangSrc;
		this.tvResultLangTar = tvResultLangTar;
		this.textStatus = textStatus;
		this.tvResultInput = tvResultInput;
		this.layoutLanguage = layoutLanguage;
	}

	/** Inflates activity_result and binds it through ResultActivityBindingImpl. */
	public static SearchBarBinding inflate(LayoutInflater inflater) {
		return new ResultActivityBindingImpl(inflater.inflate(R.layout.activity_result, null, false));
	}
}

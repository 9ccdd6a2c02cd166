package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;
import model.CameraFragmentCallbacks;
import photo.translator.camera.translator.ocr.translateall.utils.views.RipplePulseLayout;
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslateView;

/**
 * Abstract holder for the camera screen's views. All view fields are final and set only in the
 * constructor.
 */
public abstract class CameraBinding2 extends ViewDataBinding {

	/**
	 * No flags are set by default.
	 */
	public static final int defaultFlags = 0;

	/**
	 * Stays null until assigned. Nothing in this class sets it.
	 */
	public CameraFragmentCallbacks cameraViewModel;

	public final ConstraintLayout rootLayout;
	public final FrameLayout overlayFrame;
	public final FrameLayout root;
	public final RipplePulseLayout ripplePulseLayout;
	public final ConstraintLayout cameraLayout;
	public final PreviewView previewView;
	public final AppCompatImageView imgFlash;
	public final ConstraintLayout cropLayout;
	public final Group controlsGroup;
	public final AppCompatImageView centerImg;
	public final AppCompatImageView iconGallery;
	public final AppCompatImageView closeImg;
	public final ConstraintLayout layoutTop;
	public final ConstraintLayout layoutBottom;
	public final ConstraintLayout layoutLanguages;
	public final RelativeLayout llCrop;
	public final ConstraintLayout main;
	public final ConstraintLayout layoutCapture;
	/**
	 * Typed as a RelativeLayout, not a ProgressBar, so ProgressBar methods are not available on
	 * this field.
	 */
	public final RelativeLayout progressBar;
	public final CoordinatorLayout coordinatorLayout;
	public final RelativeLayout viewAction;
	/**
	 * Typed as a LinearLayout, so list-adapter calls do not apply to it.
	 */
	public final LinearLayout rvLanguages;
	public final TranslateView translateView;
	public final AppCompatTextView source;
	public final AppCompatTextView srcSpinner;
	public final TextView sourceText;
	public final TextView targetText;
	public final AppCompatTextView targetSpinner;
	public final TextView autoDetectLabel;
	public final TextView statusText;
	public final AppCompatTextView txtAutoDetect;
	public final View viewTab;
	public final androidx.appcompat.widget.v_2 viewToolbar;

	/**
	 * Parameters are assigned to the fields of the same name, in order. Many neighbors share a
	 * type (AppCompatImageView, ConstraintLayout, TextView, AppCompatTextView), so a swapped call
	 * compiles and binds the wrong view. Both root and rootLayout are taken alongside view0, and
	 * each is stored separately.
	 */
	public CameraBinding2(View view0, ConstraintLayout rootLayout, FrameLayout overlayFrame, FrameLayout root,
			RipplePulseLayout ripplePulseLayout, ConstraintLayout cameraLayout, PreviewView previewView,
			AppCompatImageView imgFlash, ConstraintLayout cropLayout, Group controlsGroup,
			AppCompatImageView centerImg, AppCompatImageView iconGallery, AppCompatImageView closeImg,
			ConstraintLayout layoutTop, ConstraintLayout layoutBottom, ConstraintLayout layoutLanguages,
			RelativeLayout llCrop, ConstraintLayout main, ConstraintLayout layoutCapture, RelativeLayout progressBar,
			CoordinatorLayout coordinatorLayout, RelativeLayout viewAction, LinearLayout rvLanguages,
			TranslateView translateView, AppCompatTextView source, AppCompatTextView srcSpinner,
			TextView sourceText, TextView targetText, AppCompatTextView targetSpinner, TextView autoDetectLabel,
			TextView statusText, AppCompatTextView txtAutoDetect, View viewTab,
			androidx.appcompat.widget.v_2 viewToolbar) {
		// The remaining super arguments are always 0 and null for this binding.
		super(view0, 0, null);
		this.rootLayout = rootLayout;
		this.overlayFrame = overlayFrame;
		this.root = root;
		(this).ripplePulseLayout = ripplePulseLayout;
		(this).cameraLayout = cameraLayout;
		(this).previewView = previewView;
		(this).imgFlash = imgFlash;
		(this).cropLayout = cropLayout;
		(this).controlsGroup = controlsGroup;
		(this).centerImg = centerImg;
		(this).iconGallery = iconGallery;
		(this).closeImg = closeImg;
		(this).layoutTop = layoutTop;
		(this).layoutBottom = layoutBottom;
		(this).layoutLanguages = layoutLanguages;
		(this).llCrop = llCrop;
		(this).main = main;
		(this).layoutCapture = layoutCapture;
		(this).progressBar = progressBar;
		(this).coordinatorLayout = coordinatorLayout;
		(this).viewAction = viewAction;
		(this).rvLanguages = rvLanguages;
		(this).translateView = translateView;
		(this).source = source;
		(this).srcSpinner = srcSpinner;
		(this).sourceText = sourceText;
		(this).targetText = targetText;
		(this).targetSpinner = targetSpinner;
		(this).autoDetectLabel = autoDetectLabel;
		(this).statusText = statusText;
		(this).txtAutoDetect = txtAutoDetect;
		(this).viewTab = viewTab;
		(this).viewToolbar = viewToolbar;
	}
}

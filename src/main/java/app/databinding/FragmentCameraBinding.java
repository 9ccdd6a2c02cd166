/*
 * Abstract data-binding base for the camera screen. It holds the preview, flash, gallery, result
 * actions, text views, ad containers and a view stub as final fields, plus a click-handler
 * variable. The static inflate method inflates fragment_camera, optionally adds it to a parent,
 * and hands the view to CameraFragmentBindingImpl, which finds the views and calls this
 * constructor. Callers read the views through the fields and set clickHandler afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.ViewStubProxy;
import app.camera.support.TranslationActions;
import photo.translator.camera.translator.ocr.translateall.R;
import photo.translator.camera.translator.ocr.translateall.utils.views.RipplePulseLayout;
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslateView;

public abstract class FragmentCameraBinding extends ViewDataBinding {

	public static final int defaultFlags = 0;

	/**
	 * The screen that handles the clicks (the camera fragment). Stays null until the screen sets it.
	 */
	public TranslationActions clickHandler;

	public final ConstraintLayout adBody;
	public final FrameLayout adCamera;
	public final FrameLayout adTranslated;
	public final RipplePulseLayout ripplePulse;
	public final ConstraintLayout cameraContainer;
	/**
	 * PreviewView is the CameraX surface that a Preview use case renders into, and it shows frames
	 * only once a camera is bound to it.
	 */
	public final PreviewView cameraView;
	public final AppCompatImageView flashToggle;
	public final ConstraintLayout galleryButton;
	/**
	 * A ConstraintLayout Group is not drawn itself; setting its visibility changes the visibility
	 * of every view it references.
	 */
	public final Group groupActionMain;
	public final AppCompatImageView backButton;
	public final AppCompatImageView gridButton;
	public final AppCompatImageView menuButton;
	public final ConstraintLayout layoutCameraBottomResult;
	public final ConstraintLayout copyButton;
	public final ConstraintLayout iconFlash;
	public final RelativeLayout layoutResultView;
	public final ConstraintLayout shareButton;
	public final ConstraintLayout translateButton;
	public final RelativeLayout progressLayout;
	public final CoordinatorLayout coordinatorRoot;
	public final RelativeLayout layoutProgress;
	public final LinearLayout testSegment;
	public final TranslateView translateView;
	public final AppCompatTextView textSource;
	public final AppCompatTextView textTarget;
	public final TextView textLanguage;
	public final TextView textStatus;
	public final AppCompatTextView textHint;
	public final TextView textCount;
	public final TextView textTimer;
	public final AppCompatTextView textAction;
	public final View viewLine;
	/**
	 * ViewStubProxy wraps a ViewStub that inflates lazily, and its getRoot() stays null until the
	 * stub is inflated, so callers should check isInflated() first.
	 */
	public final ViewStubProxy vsCamLines;

	/**
	 * Parameters are assigned to the fields of the same name, in order. Many neighbors share a
	 * type (AppCompatImageView, ConstraintLayout, TextView, AppCompatTextView), so a swapped call
	 * compiles and binds the wrong view. view0 is the layout's root, returned by getRoot().
	 */
	public FragmentCameraBinding(View view0, ConstraintLayout adBody, FrameLayout adCamera, FrameLayout adTranslated,
			RipplePulseLayout ripplePulse, ConstraintLayout cameraContainer, PreviewView cameraView,
			AppCompatImageView flashToggle, ConstraintLayout galleryButton, Group groupActionMain,
			AppCompatImageView backButton, AppCompatImageView gridButton, AppCompatImageView menuButton,
			ConstraintLayout layoutCameraBottomResult, ConstraintLayout copyButton, ConstraintLayout iconFlash,
			RelativeLayout layoutResultView, ConstraintLayout shareButton, ConstraintLayout translateButton,
			RelativeLayout progressLayout, CoordinatorLayout coordinatorRoot, RelativeLayout layoutProgress,
			LinearLayout testSegment, TranslateView translateView, AppCompatTextView textSource,
			AppCompatTextView textTarget, TextView textLanguage, TextView textStatus, AppCompatTextView textHint,
			TextView textCount, TextView textTimer, AppCompatTextView textAction, View viewLine,
			ViewStubProxy vsCamLines) {
		// The binding component is always null and no fields are observed for this binding.
		super(null, view0, 0);
		// The assignments follow the parameter order exactly, and the parenthesized (this) forms
		// below are ordinary field assignments.
		this.adBody = adBody;
		this.adCamera = adCamera;
		this.adTranslated = adTranslated;
		this.ripplePulse = ripplePulse;
		this.cameraContainer = cameraContainer;
		this.cameraView = cameraView;
		this.flashToggle = flashToggle;
		this.galleryButton = galleryButton;
		this.groupActionMain = groupActionMain;
		this.backButton = backButton;
		this.gridButton = gridButton;
		this.menuButton = menuButton;
		this.layoutCameraBottomResult = layoutCameraBottomResult;
		this.copyButton = copyButton;
		this.iconFlash = iconFlash;
		this.layoutResultView = layoutResultView;
		this.shareButton = shareButton;
		this.translateButton = translateButton;
		this.progressLayout = progressLayout;
		this.coordinatorRoot = coordinatorRoot;
		(this).layoutProgress = layoutProgress;
		this.testSegment = testSegment;
		(this).translateView = translateView;
		(this).textSource = textSource;
		(this).textTarget = textTarget;
		this.textLanguage = textLanguage;
		(this).textStatus = textStatus;
		this.textHint = textHint;
		this.textCount = textCount;
		this.textTimer = textTimer;
		this.textAction = textAction;
		this.viewLine = viewLine;
		this.vsCamLines = vsCamLines;
	}

	/**
	 * Inflates fragment_camera and binds it. The views are found by their tags and ids, see
	 * CameraFragmentBindingImpl.
	 */
	public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Inflates with attachToRoot false even when the caller wants attaching, so root only
		// supplies layout parameters here and the view is added by hand below. When attachToRoot
		// is true, root must be non-null or addView throws.
		View view = inflater.inflate(R.layout.fragment_camera, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		// The impl is built only after any addView, so the root is already inside its parent when
		// the binding is created.
		return new CameraFragmentBindingImpl(view);
	}
}

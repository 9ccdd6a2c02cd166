/*
 * Holds the camera layout's views as public final fields set once in the protected constructor; a
 * subclass looks the views up and passes them in order. There is no binding logic here, since the
 * superclass gets no binding component and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import photo.translator.camera.translator.ocr.translateall.utils.views.RipplePulseLayout;

/**
 * Abstract holder for the views of the camera activity layout that CameraBinding binds: the ad
 * frame, the capture button, the icons, the panels, the root and the camera-lines stub.
 */
public abstract class CameraBindingBase extends ViewDataBinding {

	public final FrameLayout adCameraLayout;
	public final RipplePulseLayout ripplePulseLayout;
	public final ConstraintLayout cameraBaseLayout;
	public final AppCompatImageView shutterIcon;
	public final AppCompatImageView captureIcon;
	public final AppCompatImageView optionIcon;
	public final ConstraintLayout overlayLayout;
	public final ConstraintLayout previewOverlayLayout;
	public final ConstraintLayout bottomSheetLayout;
	public final ConstraintLayout topBarLayout;
	public final CoordinatorLayout rootLayout;
	/**
	 * This is a ViewStubProxy, not a view: the stub's view exists only after the stub is inflated
	 * through it.
	 */
	public final ViewStubProxy viewStubHolder;

	/**
	 * Parameters map to fields in order, and several neighbours share a type (three
	 * AppCompatImageView, five ConstraintLayout), so a swapped argument compiles and binds the
	 * wrong view.
	 */
	protected CameraBindingBase(View root, FrameLayout adCameraLayout, RipplePulseLayout ripplePulseLayout,
			ConstraintLayout cameraBaseLayout, AppCompatImageView shutterIcon, AppCompatImageView captureIcon,
			AppCompatImageView optionIcon, ConstraintLayout overlayLayout, ConstraintLayout previewOverlayLayout,
			ConstraintLayout bottomSheetLayout, ConstraintLayout topBarLayout, CoordinatorLayout rootLayout,
			ViewStubProxy viewStubHolder) {
		super(null, root, 0);
		this.adCameraLayout = adCameraLayout;
		this.ripplePulseLayout = ripplePulseLayout;
		this.cameraBaseLayout = cameraBaseLayout;
		this.shutterIcon = shutterIcon;
		this.captureIcon = captureIcon;
		this.optionIcon = optionIcon;
		this.overlayLayout = overlayLayout;
		this.previewOverlayLayout = previewOverlayLayout;
		this.bottomSheetLayout = bottomSheetLayout;
		this.topBarLayout = topBarLayout;
		this.rootLayout = rootLayout;
		this.viewStubHolder = viewStubHolder;
	}
}

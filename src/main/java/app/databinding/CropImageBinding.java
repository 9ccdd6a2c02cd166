/*
 * Declares the crop screen's five view references and a click handler slot for a concrete subclass
 * to fill; inflate builds that subclass from activity_crop_image.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;

import photo.translator.camera.translator.ocr.translateall.R;
import photo.translator.camera.translator.ocr.translateall.ui.cropscreen.CropImageActivity;

public abstract class CropImageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CropImageView cropImageView;
    public final FrameLayout frameContainer;
    public final ConstraintLayout layoutFlip;
    public final ConstraintLayout layoutDone;
    public final ConstraintLayout layoutRotate;
    /**
     * The screen that handles the clicks. The constructor does not set this, so it is null until
     * assigned.
     */
    public CropImageActivity handler;

    static {
        DEFAULT_VALUE = 0;
    }

    public CropImageBinding(View view, FrameLayout frame_container, CropImageView cropImageView, ConstraintLayout layout_flip, ConstraintLayout layout_done, ConstraintLayout layout_rotate) {
        // Passes no binding component and zero local fields, so the binding observes no fields of
        // its own.
        super(null, view, 0);
        this.frameContainer = frame_container;
        this.cropImageView = cropImageView;
        this.layoutFlip = layout_flip;
        this.layoutDone = layout_done;
        this.layoutRotate = layout_rotate;
    }

    /** Inflates activity_crop_image and binds it by its tags and ids, see CropActivityBinding. */
    public static CropImageBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached and
        // the caller must place it in a window or container.
        return new CropActivityBinding(inflater.inflate(R.layout.activity_crop_image, null, false));
    }
}

package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;

import kb.ActivityHost;

/**
 * Abstract holder for the crop screen's views; all view fields are fixed at construction.
 */
public abstract class CropImageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CropImageView cropImageView;
    public final FrameLayout frameContainer;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout cropLayout;
    /**
     * The constructor does not set this, so it is null until assigned.
     */
    public ActivityHost mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * frame_container comes before cropImageView, so callers must pass arguments in exactly this
     * order.
     */
    public CropImageBinding(View view, FrameLayout frame_container, CropImageView cropImageView, ConstraintLayout top_layout, ConstraintLayout bottom_layout, ConstraintLayout cropLayout) {
        super(view, 0, null);
        this.frameContainer = frame_container;
        this.cropImageView = cropImageView;
        this.topLayout = top_layout;
        this.bottomLayout = bottom_layout;
        this.cropLayout = cropLayout;
    }
}

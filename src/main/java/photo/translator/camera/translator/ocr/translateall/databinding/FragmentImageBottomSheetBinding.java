/*
 * Inflates the bottom sheet's layout and looks up its four text buttons by id once, so callers
 * reach them as fields instead of searching the view tree each time. getRoot hands back the
 * layout's root for the sheet to show.
 */
package photo.translator.camera.translator.ocr.translateall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import photo.translator.camera.translator.ocr.translateall.R;

/** View binding of fragment_image_bottom_sheet: the picture's menu (crop, translate to, toggle). */
public final class FragmentImageBottomSheetBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView buttonCrop;
    public final TextView buttonTranslateTo;
    public final TextView buttonShowOriginal;
    public final TextView buttonShowTranslation;

    /**
     * Private, so instances come only from inflate, after every lookup is done.
     */
    private FragmentImageBottomSheetBinding(ConstraintLayout rootView, TextView buttonCrop, TextView buttonTranslateTo,
            TextView buttonShowOriginal, TextView buttonShowTranslation) {
        this.rootView = rootView;
        this.buttonCrop = buttonCrop;
        this.buttonTranslateTo = buttonTranslateTo;
        this.buttonShowOriginal = buttonShowOriginal;
        this.buttonShowTranslation = buttonShowTranslation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentImageBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its LayoutParams are generated for the root, and the root
        // is attached by hand only when asked. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_image_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a ConstraintLayout. An id missing from the
        // layout gives a null field here, not an error.
        return new FragmentImageBottomSheetBinding((ConstraintLayout) root,
                root.findViewById(R.id.button_crop),
                root.findViewById(R.id.button_translate_to),
                root.findViewById(R.id.button_show_original),
                root.findViewById(R.id.button_show_translation));
    }
}

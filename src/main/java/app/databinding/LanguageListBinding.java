/*
 * Holds five views of a language selection list as final fields, with no binding logic or layout
 * inflation.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class LanguageListBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout progressLayout;
    public final ImageView emptyIcon;
    public final RecyclerView listView;
    public final TextView emptyText;

    public LanguageListBinding(ConstraintLayout rootLayout, FrameLayout progress_layout, ConstraintLayout root_layout, ImageView container_empty, RecyclerView lang_select_list, TextView empty_text, int variant) {
        this.progressLayout = progress_layout;
        // The field takes the third argument, root_layout, not the first parameter of the same
        // name, so the intended root must be passed third.
        this.rootLayout = root_layout;
        this.emptyIcon = container_empty;
        this.listView = lang_select_list;
        this.emptyText = empty_text;
    }
}

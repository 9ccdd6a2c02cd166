package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import photo.translator.camera.translator.ocr.translateall.utils.views.MaterialSearchView;

/**
 * Abstract holder for the search screen's views. SearchToolbarBinding fills it from its bindings
 * array.
 */
public abstract class SearchBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final FrameLayout adContainer;
    public final ConstraintLayout toolbarLayout;
    public final ImageView backIcon;
    public final ImageView filterIcon;
    public final ConstraintLayout containerLayout;
    public final RecyclerView languagesList;
    public final MaterialSearchView searchView;
    public final TextView emptyText;
    public final TextView toolbarTitle;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Nine positional arguments. The two ImageView, two TextView and two ConstraintLayout
     * arguments compile in either order, so a swap silently binds the wrong view. root_layout
     * becomes containerLayout.
     */
    public SearchBinding(View view, FrameLayout container_ad, ConstraintLayout toolbar_languages, ImageView iv_back_toolbar, ImageView iv_filter, ConstraintLayout root_layout, RecyclerView rv_languages, MaterialSearchView search_view, TextView tv_no_data, TextView tv_toolbar_general) {
        super(view, 0, null);
        this.adContainer = container_ad;
        this.toolbarLayout = toolbar_languages;
        this.backIcon = iv_back_toolbar;
        this.filterIcon = iv_filter;
        this.containerLayout = root_layout;
        this.languagesList = rv_languages;
        this.searchView = search_view;
        this.emptyText = tv_no_data;
        this.toolbarTitle = tv_toolbar_general;
    }
}

/*
 * Declares the language search screen's nine view references for a concrete subclass; inflate
 * builds SearchToolbarBinding from activity_language, which maps the views by id and hands them
 * back to this constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import photo.translator.camera.translator.ocr.translateall.R;

import photo.translator.camera.translator.ocr.translateall.utils.views.MaterialSearchView;

public abstract class SearchBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final FrameLayout adResult;
    public final ConstraintLayout containerAd;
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

    public SearchBinding(View view, FrameLayout ad_result, ConstraintLayout container_ad, ImageView iv_back_toolbar, ImageView iv_filter, ConstraintLayout root_layout, RecyclerView rv_languages, MaterialSearchView search_view, TextView tv_no_data, TextView tv_toolbar_general) {
        // No binding component and zero local fields, so no observable field is tracked here.
        super(null, view, 0);
        this.adResult = ad_result;
        this.containerAd = container_ad;
        this.backIcon = iv_back_toolbar;
        this.filterIcon = iv_filter;
        // The root_layout argument is kept as containerLayout; likewise iv_back_toolbar becomes
        // backIcon, rv_languages becomes languagesList and tv_no_data becomes emptyText.
        this.containerLayout = root_layout;
        this.languagesList = rv_languages;
        this.searchView = search_view;
        this.emptyText = tv_no_data;
        this.toolbarTitle = tv_toolbar_general;
    }

    /** Inflates activity_language and binds it (no parent). */
    public static SearchBinding inflate(LayoutInflater inflater) {
        // attachToRoot false with no parent returns the inflated root unattached; the caller must
        // add it to a window or container.
        return new SearchToolbarBinding(inflater.inflate(R.layout.activity_language, null, false));
    }
}

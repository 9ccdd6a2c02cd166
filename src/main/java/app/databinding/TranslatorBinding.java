/*
 * Holds seventeen view references of a translation screen and a DetailListener for a concrete
 * subclass to fill; the constructor stores each view argument in one field, and the listener stays
 * null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kb.DetailListener;

import photo.translator.camera.translator.ocr.translateall.utils.views.TranslateView;

public abstract class TranslatorBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView iconBack;
    public final AppCompatImageView iconMenu;
    public final ConstraintLayout topBarLayout;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout sourceLayout;
    public final RelativeLayout targetLayout;
    public final ConstraintLayout actionBarLayout;
    public final ConstraintLayout resultLayout;
    public final RelativeLayout sourceRowLayout;
    public final RelativeLayout targetRowLayout;
    public final TranslateView translateView;
    public final TextView sourceLabel;
    public final TextView targetLabel;
    /**
     * Typed AppCompatTextView, whereas targetLangText is a plain TextView; the matching
     * constructor parameters carry the same types.
     */
    public final AppCompatTextView sourceLangText;
    public final TextView targetLangText;
    public final AppCompatTextView swapText;
    public final View dividerView;
    public DetailListener listener;

    static {
        DEFAULT_VALUE = 0;
    }

    public TranslatorBinding(View view, AppCompatImageView icon_back, AppCompatImageView icon_menu, ConstraintLayout top_bar_layout, ConstraintLayout contentLayout, RelativeLayout source_layout, RelativeLayout target_layout, ConstraintLayout actionBarLayout, ConstraintLayout resultLayout, RelativeLayout source_row_layout, RelativeLayout target_row_layout, TranslateView translate_view, TextView source_label, TextView target_label, AppCompatTextView source_text, TextView target_text, AppCompatTextView swap_text, View divider_view) {
        // No binding component and zero local fields, so no observable field is tracked.
        super(null, view, 0);
        // Each argument goes to one field by position; source_text is kept as sourceLangText and
        // target_text as targetLangText.
        this.iconBack = icon_back;
        this.iconMenu = icon_menu;
        this.topBarLayout = top_bar_layout;
        // The contentLayout, actionBarLayout and resultLayout parameters share their field names,
        // so the this. prefix is what stores them in the fields.
        this.contentLayout = contentLayout;
        this.sourceLayout = source_layout;
        this.targetLayout = target_layout;
        this.actionBarLayout = actionBarLayout;
        this.resultLayout = resultLayout;
        this.sourceRowLayout = source_row_layout;
        this.targetRowLayout = target_row_layout;
        this.translateView = translate_view;
        this.sourceLabel = source_label;
        this.targetLabel = target_label;
        this.sourceLangText = source_text;
        this.targetLangText = target_text;
        this.swapText = swap_text;
        this.dividerView = divider_view;
    }
}

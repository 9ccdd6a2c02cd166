/*
 * Holds the drawer item views as public final fields assigned once in the constructor. Unlike the
 * other bindings here, it neither extends a binding class nor inflates or looks up anything.
 * Whoever builds it must find the eighteen views and pass them in.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the drawer's item list (drawer_items): the texts and the clickable rows. */
public final class NavHeaderBinding {
    /**
     * Texts and rows do not pair one to one: offline has a text but no row, ads has a row but no
     * text, and language has two texts, drawerNameLanguage and nameLanguage.
     */
    public final AppCompatTextView drawerNameFavorites;
    public final AppCompatTextView drawerNameLanguage;
    public final AppCompatTextView drawerNameOffline;
    public final AppCompatTextView drawerNameTheme;
    public final LinearLayout drawerParentLayout;
    public final ConstraintLayout layoutDrawerAds;
    public final ConstraintLayout layoutDrawerFavorites;
    public final ConstraintLayout layoutDrawerFeedback;
    public final ConstraintLayout layoutDrawerLanguage;
    public final ConstraintLayout layoutDrawerPrivacy;
    public final ConstraintLayout layoutDrawerRate;
    public final ConstraintLayout layoutDrawerShare;
    public final ConstraintLayout layoutDrawerThemes;
    public final AppCompatTextView nameLanguage;
    public final AppCompatTextView rateUsTv;
    public final AppCompatTextView shareTv;
    public final AppCompatTextView tvFeedback;
    public final AppCompatTextView tvPrivacy;

    /**
     * Arguments are taken in field order. Nine of them are AppCompatTextView and eight are
     * ConstraintLayout, so a swapped pair compiles and binds the wrong view.
     */
    public NavHeaderBinding(AppCompatTextView drawerNameFavorites, AppCompatTextView drawerNameLanguage,
            AppCompatTextView drawerNameOffline, AppCompatTextView drawerNameTheme, LinearLayout drawerParentLayout,
            ConstraintLayout layoutDrawerAds, ConstraintLayout layoutDrawerFavorites, ConstraintLayout layoutDrawerFeedback,
            ConstraintLayout layoutDrawerLanguage, ConstraintLayout layoutDrawerPrivacy, ConstraintLayout layoutDrawerRate,
            ConstraintLayout layoutDrawerShare, ConstraintLayout layoutDrawerThemes, AppCompatTextView nameLanguage,
            AppCompatTextView rateUsTv, AppCompatTextView shareTv, AppCompatTextView tvFeedback, AppCompatTextView tvPrivacy) {
        this.drawerNameFavorites = drawerNameFavorites;
        this.drawerNameLanguage = drawerNameLanguage;
        this.drawerNameOffline = drawerNameOffline;
        this.drawerNameTheme = drawerNameTheme;
        this.drawerParentLayout = drawerParentLayout;
        this.layoutDrawerAds = layoutDrawerAds;
        this.layoutDrawerFavorites = layoutDrawerFavorites;
        this.layoutDrawerFeedback = layoutDrawerFeedback;
        this.layoutDrawerLanguage = layoutDrawerLanguage;
        this.layoutDrawerPrivacy = layoutDrawerPrivacy;
        this.layoutDrawerRate = layoutDrawerRate;
        this.layoutDrawerShare = layoutDrawerShare;
        this.layoutDrawerThemes = layoutDrawerThemes;
        this.nameLanguage = nameLanguage;
        this.rateUsTv = rateUsTv;
        this.shareTv = shareTv;
        this.tvFeedback = tvFeedback;
        this.tvPrivacy = tvPrivacy;
    }
}

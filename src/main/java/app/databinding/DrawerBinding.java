/*
 * Holds the drawer screen's views and a nested header binding as final fields for a concrete
 * subclass to fill; the constructor stores each argument in exactly one field and does nothing
 * else.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final NavHeaderBinding navHeader;
    public final DrawerLayout drawerLayout;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivDeleteSelected;
    public final AppCompatImageView ivMenu;
    public final RelativeLayout ivPro;
    public final AppCompatImageView ivSelectAll;
    public final ConstraintLayout footerLayout;
    public final TextView titleText;
    public final NavigationView navigationView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout listLayout;
    public final RelativeLayout toolbarMain;
    public final TextView versionText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Fourteen positional arguments follow view. The four AppCompatImageView arguments compile in
     * any order. Some names differ from their fields: tv_app_name becomes titleText, navigation
     * becomes navigationView, version becomes versionText, and iv_setting becomes ivSelectAll.
     */
    public DrawerBinding(View view, NavHeaderBinding nav_header, DrawerLayout drawer_layout, AppCompatImageView icon_menu, AppCompatImageView iv_close, AppCompatImageView iv_user_avatar, RelativeLayout header_layout, AppCompatImageView iv_setting, ConstraintLayout footer_layout, TextView tv_app_name, NavigationView navigation, ConstraintLayout contentLayout, LinearLayout list_layout, RelativeLayout bottom_layout, TextView version) {
        // Zero local fields and no binding component are passed, so no observable field is
        // tracked.
        super(null, view, 0);
        this.navHeader = nav_header;
        this.drawerLayout = drawer_layout;
        // Further renames: icon_menu is stored as ivBack, iv_close as ivDeleteSelected,
        // iv_user_avatar as ivMenu, header_layout as ivPro and bottom_layout as toolbarMain, so
        // callers must pass views by position, not by the parameter names.
        this.ivBack = icon_menu;
        this.ivDeleteSelected = iv_close;
        this.ivMenu = iv_user_avatar;
        this.ivPro = header_layout;
        this.ivSelectAll = iv_setting;
        this.footerLayout = footer_layout;
        this.titleText = tv_app_name;
        this.navigationView = navigation;
        // contentLayout shares its name with the parameter, so the this. prefix is what stores it
        // in the field.
        this.contentLayout = contentLayout;
        this.listLayout = list_layout;
        this.toolbarMain = bottom_layout;
        this.versionText = version;
    }
}

/*
 * Routes a tap on one drawer entry of MainActivity to its action, and the constructor's value
 * picks the entry: 0 toggles the drawer, 1 to 9 run menu actions, and any other value answers the
 * ad result callback. Each action from 0 to 9 runs only when AppUtils.canClickNow() returns true.
 * Most of them also toggle the drawer and set mainViewModel's drawer state to closed. Every entry
 * from 1 to 9 logs an analytics event. The theme entry builds a dialog whose OK button passes the
 * checked radio button to ThemeOptionClickListener, which stores the choice under the
 * "selected_theme" key read here to preselect a button.
 */
package app.translation.ui

import app.ads.FunctionWrapper
import android.content.Intent
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppUtils
import androidx.appcompat.app.AlertDialog
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.favorites.FavoritesActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity
import callbacks.AdCallbacks

/**
 * value is fixed for each instance and is only read in onClick(); values outside 0 to 9 fall to
 * the ad-result branch at the end.
 */
class DrawerClickListener(val mainActivity: MainActivity, val value: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (value) {
            0 -> {
                //Drawer open or close
                if(AppUtils.canClickNow()) {
                    // Unlike the other entries, this one neither sets mainViewModel's drawer state
                    // nor logs an analytics event.
                    mainActivity.toggleDrawer()
                }
            }

            1 -> {
                //Premium Layout
                if(AppUtils.canClickNow()) {
                    // Here the drawer is only marked closed in mainViewModel and toggleDrawer() is
                    // not called, while the remove-ads entry below toggles it before opening the
                    // same screen.
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    val intent = Intent(mainActivity, PurchaseActivity::class.java)
                    intent.putExtra("from", "content_view")
                    // The purchase screen is launched through MainActivity's resultLauncher, not
                    // startActivity, so any result is handled there; the "from" extra is the same
                    // for both purchase entries.
                    mainActivity.resultLauncher.launch(intent)
                }
                // This event, like the events of every later entry, is logged on each press, even
                // when canClickNow() returned false and nothing else ran.
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "translation_history_premium_press"
                )
            }

            2 -> {
                //Remove_Ads
                if(AppUtils.canClickNow()) {
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    val intent = Intent(mainActivity, PurchaseActivity::class.java)
                    intent.putExtra(
                        "from", "content_view"
                    )
                    mainActivity.resultLauncher.launch(intent)
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer-remove_ads_press"
                )
            }

            3 -> {
                //Feedback
                if(AppUtils.canClickNow()) {
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    AppUtils.sendFeedbackEmail(mainActivity)
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer_feedback_press"
                )
            }

            4 -> {
                //Privacy policy
                if(AppUtils.canClickNow()) {
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    AppUtils.openUrl(
                        mainActivity,
                        "https://apps.example/privacy-policy.html"
                    )
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer_privacy_policy_press"
                )
            }

            5 -> {
                if (AppUtils.canClickNow()){
                    //Theme
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    // Inflating with no parent means the top-level view's layout_ attributes are
                    // not applied, so the dialog's width comes from the window attributes set
                    // before show().
                    val themeOptionView =
                        LayoutInflater.from(mainActivity).inflate(R.layout.theme_selection_dialog, null)
                    val themeDialogBuilder = AlertDialog.Builder(
                        mainActivity, R.style.customDialog
                    )

                    themeDialogBuilder.setView(themeOptionView)

                    val themeMainConstraint =
                        themeOptionView.findViewById<ConstraintLayout>(R.id.themeMainLayout)
                    val themeSelectionConstraint =
                        themeOptionView.findViewById<ConstraintLayout>(R.id.theme_dialog_constraint)
                    val tvOk = themeOptionView.findViewById<TextView>(R.id.tv_ok_theme)
                    val tvCancel = themeOptionView.findViewById<TextView>(R.id.tv_cancel_theme)
                    val selectionRadioGroup = themeOptionView.findViewById<RadioGroup>(
                        R.id.selection_radio_group
                    )
                    val lightRadioButton =
                        themeOptionView.findViewById<RadioButton>(R.id.light_radio_button)
                    val darkRadioButton =
                        themeOptionView.findViewById<RadioButton>(R.id.dark_radio_button)
                    val tvThemeTitle = themeOptionView.findViewById<TextView>(R.id.tv_theme_title)
                    val systemDefaultRadioButton =
                        themeOptionView.findViewById<RadioButton>(R.id.system_default_radio_button)

                    // ThemeColorUpdater repaints the dialog views whenever isNightMode delivers a
                    // value.
                    val themeIsNightMode = mainActivity.mainViewModel.isNightMode
                    // Observe the data and recolour through ThemeColorUpdater
                    themeIsNightMode.observe(
                        mainActivity,
                        FunctionWrapper( 4) {
                            // it == true turns a null value into false, so null is handled the
                            // same as false. A new ThemeColorUpdater is built for each delivered
                            // value, and every one of them works on the same dialog views. Because
                            // the activity is the lifecycle owner, the observation follows the
                            // activity's lifecycle and not this dialog's.
                            ThemeColorUpdater(
                                themeMainConstraint,
                                mainActivity,
                                themeSelectionConstraint,
                                lightRadioButton,
                                darkRadioButton,
                                tvThemeTitle,
                                systemDefaultRadioButton,
                                tvCancel
                            ).invoke(it == true)
                        })

                    themeDialogBuilder.setCancelable(true)
                    val themeDialogNew = themeDialogBuilder.create()
                    // This must come before show(), because window features can only be requested
                    // before the dialog puts its content in place.
                    themeDialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    themeDialogNew.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    // The attributes object is changed before show(), so the window is added with
                    // full width from the start.
                    themeDialogNew.window!!.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    themeDialogNew.show()

                    // -2 is returned only when the key has never been written;
                    // ThemeOptionClickListener writes only 0, 1 or 2.
                    val selectedTheme =
                        PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt(
                            "selected_theme", -2
                        )
                    // A button is always checked here, and ThemeOptionClickListener needs this
                    // because it looks up the checked button by id and casts it. For example, a
                    // stored 2 and the missing-key -2 both reach else and check system default.
                    when (selectedTheme) {
                        0 -> selectionRadioGroup.check(R.id.light_radio_button)
                        1 -> selectionRadioGroup.check(R.id.dark_radio_button)
                        else -> selectionRadioGroup.check(R.id.system_default_radio_button)
                    }

                    // OK saves and applies the choice through ThemeOptionClickListener, which also
                    // dismisses the dialog; Cancel only dismisses, so the stored theme stays the
                    // same.
                    tvOk.setOnClickListener(
                        ThemeOptionClickListener(
                            selectionRadioGroup,
                            lightRadioButton,
                            themeDialogNew,
                            mainActivity,
                            darkRadioButton,
                            systemDefaultRadioButton
                        )
                    )
                    tvCancel.setOnClickListener { themeDialogNew.dismiss() }
                }

                AppUtils.logAnalyticsEvent(
                        mainActivity,
                        "drawer_themes_press"
                    )

            }

            6 -> {
                //Rate Us
                if(AppUtils.canClickNow()) {
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    mainActivity.showExitDialog()
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer_rate_us_press"
                )
            }

            7 -> {
                if(AppUtils.canClickNow()) {
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    try {
                        // markOutsideApp runs inside the try and before the chooser, so if it
                        // throws, the share is skipped as well.
                        AppUtils.markOutsideApp(mainActivity)
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            mainActivity.resources.getString(R.string.app_name)
                        )
                        // trimIndent drops only the empty first line and the space-only last line.
                        // The two text lines have no indent, so nothing else is cut and space-only
                        // lines stay around the message and the store link built from packageName.
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            ("\n            \nBest translate application\n\nhttps://play.google.com/store/apps/details?id="
                                    + mainActivity.packageName
                                    + "\n            \n            \n            ").trimIndent()
                        )
                        mainActivity.startActivity(Intent.createChooser(sendIntent, "choose one"))
                    } catch (e: Exception) {
                    }
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer_share_app"
                )
            }

            8 -> {
                if(AppUtils.canClickNow()){
                    mainActivity.toggleDrawer()
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    val i = Intent(mainActivity, FavoritesActivity::class.java)
                    mainActivity.startActivity(i)
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer_favourite_press"
                )
            }

            9 -> {
                if(AppUtils.canClickNow()){
                    mainActivity.mainViewModel.setDrawerOpen(false)
                    // navigationHelper is installed before toggleDrawer() so it gets the drawer
                    // events caused by this toggle; setDrawerListener replaces any listener set
                    // the same way earlier.
                    mainActivity.binding.drawerLayout.setDrawerListener(mainActivity.navigationHelper)
                    mainActivity.toggleDrawer()
                }
                AppUtils.logAnalyticsEvent(
                    mainActivity,
                    "drawer_language_press"
                )
            }

            else -> {
                // This branch passes the negation of hasShownAd, so after an ad was shown it sends
                // false. It has no canClickNow() check and no analytics event, and if no callback
                // is registered nothing happens.
                if (mainActivity.hasShownAd) {
                    AdCallbacks.resultCallback?.invoke(false)
                } else {
                    AdCallbacks.resultCallback?.invoke(true)
                }
            }
        }

    }
}

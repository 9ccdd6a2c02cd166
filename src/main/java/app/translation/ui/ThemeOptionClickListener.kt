/*
 * Applies the theme picked in the dialog built by DrawerClickListener when its OK text is tapped:
 * it finds the checked radio button, dismisses the dialog, saves a code under "selected_theme" and
 * sets AppCompat's default night mode.
 */
package app.translation.ui

import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog as AppDialog
import androidx.appcompat.app.AppCompatDelegate as NightModeDelegate
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity

class ThemeOptionClickListener(
        val themeGroup: RadioGroup,
        val lightButton: RadioButton,
        val dialog: AppDialog,
        val mainActivity: MainActivity,
        val darkButton: RadioButton,
        val systemButton: RadioButton
    ) :
    View.OnClickListener{

    override fun onClick(v: View?) {
        val selectedId = themeGroup.checkedRadioButtonId
        // The caller checks one button before showing the dialog, and a RadioGroup cannot be
        // unchecked by tapping, so selectedId names a real child here.
        val radioButton = themeGroup.findViewById<View>(selectedId) as RadioButton
        Log.d("radioButtonID", "$selectedId")
        // Each branch pairs a stored code with a night mode: light saves 0 with MODE_NIGHT_NO (1),
        // dark saves 1 with MODE_NIGHT_YES (2), and system saves 2 with MODE_NIGHT_FOLLOW_SYSTEM
        // (-1).
        when (radioButton.id) {
            lightButton.id -> {
                // The dialog is dismissed before setDefaultNightMode, which can recreate running
                // activities.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                PreferenceManager.getDefaultSharedPreferences(mainActivity).edit()
                    .putInt("selected_theme", 0).apply()
                NightModeDelegate.setDefaultNightMode(1)
            }

            darkButton.id -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                PreferenceManager.getDefaultSharedPreferences(mainActivity).edit()
                    .putInt("selected_theme", 1).apply()
                NightModeDelegate.setDefaultNightMode(2)
            }

            systemButton.id -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                PreferenceManager.getDefaultSharedPreferences(mainActivity).edit()
                    .putInt("selected_theme", 2).apply()
                NightModeDelegate.setDefaultNightMode(-1)
            }
        }
    }

}

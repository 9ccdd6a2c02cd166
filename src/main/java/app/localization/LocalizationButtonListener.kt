/*
 * Handles the two buttons of the language screen: action 0 just closes it, and any other action
 * applies the chosen language. Applying closes without changes when no code was picked or the code
 * matches the stored one. Otherwise it saves the name, position and code to AppPreferences, writes
 * and applies the locale, and restarts MainActivity in a fresh task.
 */
package app.localization

import android.content.Intent
import android.view.View
import app.prefs.AppPreferences
import app.prefs.LocalePreferences
import photo.translator.camera.translator.ocr.translateall.PhotoTranslationApp
import photo.translator.camera.translator.ocr.translateall.ui.localization.LocalizationLanguagesActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity

class LocalizationButtonListener(activity: LocalizationLanguagesActivity, val action: Int) :
    View.OnClickListener {
    val activity: LocalizationLanguagesActivity = activity

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                // Both a null selection and an empty code end here, so leaving the screen
                // unchanged just closes it.
                if (activity.selectedLanguage?.languageCode == null || (activity.selectedLanguage?.languageCode?.length == 0)) {
                    activity.finish()
                } else {
                    // The stored code defaults to an empty string. Because the code is non-empty
                    // at this point, a first pick always differs from it, while picking the same
                    // language again closes without restarting the app.
                    if (AppPreferences.getInstance(activity).preferences.getString("SelectedLanguageCode", "") == activity.selectedLanguage!!.languageCode){
                        activity.finish()
                    }else{

                        AppPreferences.getInstance(activity)
                            .putString("SelectedLanguageName", activity.selectedLanguage!!.languageName)
                        // The list index is stored under both SelectedLanguage and dl_language. If
                        // the list order changes, these stored indexes will point at different
                        // languages.
                        AppPreferences.getInstance(activity).putInt("SelectedLanguage", activity.selectedPosition)
                        AppPreferences.getInstance(activity)
                            .putString("SelectedLanguageCode", activity.selectedLanguage!!.languageCode)
                        val countryLanguageId = activity.selectedPosition
                        val countryLanguageVal = activity.selectedLanguage!!.languageCode

                        AppPreferences.getInstance(activity).putInt("dl_language", countryLanguageId)

                        val translatorPreference: LocalePreferences? = PhotoTranslationApp.localePreferences
                        // If the app has no locale preferences object, the choice is still saved
                        // to AppPreferences, but the locale is neither written nor applied.
                        if (translatorPreference != null) {
                            // commit writes synchronously, so the new code is stored before the
                            // task is restarted below.
                            translatorPreference.preferences.edit()
                                .putString("language_key", countryLanguageVal).commit()
                            LocalePreferences.applyLocale(activity, countryLanguageVal)
                        }

                        val intent = Intent(activity, MainActivity::class.java)
                        // Clearing the task drops every existing activity, so all screens are
                        // rebuilt under the new locale.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        activity.finish()
                    }

                }
            }
        }
    }
}

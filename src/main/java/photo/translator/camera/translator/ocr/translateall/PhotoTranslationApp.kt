package photo.translator.camera.translator.ocr.translateall

import android.app.Application
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import app.prefs.LocalePreferences
import androidx.work.TypedSwitchLambda
import org.koin.core.context.startKoin

/** The app's Application: starts Koin and applies the stored theme and app language. */
class PhotoTranslationApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val locale = LocalePreferences(this)
        localePreferences = locale
        locale.preferences.getString("language_key", null)?.let { LocalePreferences.applyLocale(this, it) }
        @Suppress("DEPRECATION")
        when (PreferenceManager.getDefaultSharedPreferences(this).getInt("selected_theme", -2)) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        // The start-up lambda declares the app as Koin's Android context and loads the app's modules.
        startKoin { TypedSwitchLambda(this@PhotoTranslationApp, 13).invoke(this) }
    }

    companion object {
        @JvmStatic
        var localePreferences: LocalePreferences? = null
    }
}

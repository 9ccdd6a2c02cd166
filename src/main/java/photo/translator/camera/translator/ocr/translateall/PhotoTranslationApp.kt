package photo.translator.camera.translator.ocr.translateall

import android.app.Application
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import app.di.ModuleDefinitionLambda
import app.prefs.LocalePreferences
import di.KoinAndroidModuleKt
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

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
        startKoin {
            androidLogger(Level.INFO)
            modules(module(moduleDeclaration = ModuleDefinitionLambda(this@PhotoTranslationApp, 0)))
            modules(
                KoinAndroidModuleKt.firstModule,
                KoinAndroidModuleKt.secondModule,
                KoinAndroidModuleKt.fourthModule,
                KoinAndroidModuleKt.thirdModule
            )
        }
    }

    companion object {
        @JvmStatic
        var localePreferences: LocalePreferences? = null
    }
}

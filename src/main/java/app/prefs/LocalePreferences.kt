package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/** Holds the app's UI language code under "language_key" and applies a language to the resources. */
class LocalePreferences(context: Context) {
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("locale_preferences", Context.MODE_PRIVATE)

    companion object {
        /**
         * Makes languageCode (e.g. "es") the default locale and the locale of the context's and the
         * application's resources, so strings loaded from now on come in that language.
         */
        @JvmStatic
        fun applyLocale(context: Context, languageCode: String) {
            val locale = Locale.forLanguageTag(languageCode)
            Locale.setDefault(locale)
            for (resources in listOf(context.resources, context.applicationContext.resources)) {
                val configuration = Configuration(resources.configuration)
                configuration.setLocale(locale)
                @Suppress("DEPRECATION")
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
    }
}

/*
 * Keeps the language screen's values in the private "app_preferences" file, apart from the default
 * preferences. Writes go through apply(), and each getInstance call makes a new wrapper over that
 * same file.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app-language screen's settings: the chosen language's name, code and list position. */
class AppPreferences private constructor(context: Context) {
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AppPreferences = AppPreferences(context)
    }
}

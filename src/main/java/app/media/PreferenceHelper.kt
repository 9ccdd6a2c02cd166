/*
 * Each getter here reads straight from the default shared preferences, and each setter writes one
 * key through apply(), which saves in the background. A read made right after a write in the same
 * process already sees the new value. Every factory call builds a new wrapper, but all of them
 * read and write the same store.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's settings, in the default shared preferences. */
class PreferenceHelper private constructor(context: Context) {
    /**
     * Built from the application context, so a helper kept longer than the activity that made it
     * does not hold on to that activity.
     */
    @Suppress("DEPRECATION")
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun getBoolean(key: String, default: Boolean = false): Boolean = sharedPreferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun putString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    /** When the rating prompt was last shown. */
    fun setLastRatingTime(time: Long) = sharedPreferences.edit().putLong("last_show", time).apply()

    // The same members under the other names the callers use.
    val prefs: SharedPreferences get() = sharedPreferences
    val preferences: SharedPreferences get() = sharedPreferences
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
    fun setRatingShownTime(time: Long) = setLastRatingTime(time)
    /**
     * putLong takes no key; it always writes the time under "last_show".
     */
    fun putLong(time: Long) = setLastRatingTime(time)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PreferenceHelper = PreferenceHelper(context)

        @JvmStatic fun get(context: Context) = getInstance(context)
        @JvmStatic fun from(context: Context) = getInstance(context)
        @JvmStatic fun with(context: Context) = getInstance(context)
    }
}

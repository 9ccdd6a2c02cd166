package logging

/** The in-app update's log lines. */
object Log {
    @JvmStatic
    fun e(message: String) {
        android.util.Log.e("AppUpdate", message)
    }
}

package app.log

import android.util.Log
import config.LogLevelConfig
import org.koin.core.logger.Level

/**
 * Logger Component
 */
abstract class Logger2(val level: Level) {

    /**
     * Log a message
     */
    fun debug(msg: String) {
        // Fixed at DEBUG, so it goes through the same level check as any other log call.
        log(msg, Level.DEBUG)
    }

    /**
     * Lazy log a message with input function
     * @param msg call a function
     */
    fun debugLazy(msg: () -> String) {
        // The message lambda runs only when DEBUG is enabled, so the string is never built
        // otherwise.
        val lvl = Level.DEBUG
        if (isEnabledFor(lvl)) {
            log(msg(), lvl)
        }
    }

    fun log(msg: String, msgLevel: Level) {
        if (this.level <= msgLevel) {
            // Every subclass must also implement LogLevelConfig, or this cast throws
            // ClassCastException.
            val logger = this as LogLevelConfig
            when (logger.kind) {
                // Only the Android-backed variant writes to logcat
                0 -> if (logger.level <= msgLevel) {
                    when (msgLevel) {
                        Level.DEBUG -> Log.d("[Koin]", msg)
                        Level.INFO -> Log.i("[Koin]", msg)
                        else -> Log.e("[Koin]", msg)
                    }
                }
            }
        }
    }

    fun isEnabledFor(lvl: Level) = level <= lvl

}

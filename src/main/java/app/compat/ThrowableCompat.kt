package app.compat

import java.lang.reflect.Method

/**
 * Looks up Throwable.addSuppressed by reflection, where the platform has it.
 */
abstract class ThrowableCompat {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            // getMethods returns public methods, inherited ones included.
            val methods = Throwable::class.java.methods

            // Find addSuppressed(Throwable)
            var method: Method? = null

            for (tmpMethod in methods) {
                if (tmpMethod.name == "addSuppressed") {
                    val types = tmpMethod.parameterTypes
                    // Matches only the single-Throwable overload; the field stays null where none
                    // exists, so callers must check for null.
                    if (types.size == 1 && types[0] == Throwable::class.java) {
                        method = tmpMethod
                        break
                    }
                }
            }
            addSuppressedMethod = method

            // getSuppressed is searched for as well, but the result is not kept
            for (tmpMethod in methods) {
                if (tmpMethod.name == "getSuppressed") {
                    break
                }
            }
        }
    }
}

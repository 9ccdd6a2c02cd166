/*
 * Adapts a one-argument lambda into a LiveData observer that forwards every value straight to it.
 */
package app.ads

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionWrapper(
    val kind: Int,
    val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(args: Any?) {
        function.invoke(args)
    }


    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return when {
            // Equality and hash follow the wrapped lambda, so two wrappers of the same lambda
            // match when an observer is looked up or removed.
            other is Observer<*> && other is FunctionAdapter -> function == other.getFunctionDelegate()
            else -> false
        }
    }

    override fun hashCode(): Int = function.hashCode()
}

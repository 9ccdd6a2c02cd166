// Stand-ins for CameraX's FutureChain helpers (CameraX is not in this build): the chain start and the wrapping of a plain function into an async one.
package chain

import androidx.arch.core.util.Function
import androidx.work.impl.utils.futures.SettableFuture
import futures.AsyncFunction

/** FutureChain.from: a chain starts from the future itself. */
object ListenableFuture {
    @JvmStatic
    fun from(future: com.google.common.util.concurrent.ListenableFuture<Any?>): com.google.common.util.concurrent.ListenableFuture<Any?> = future
}

/** A plain function as an async one: its result, already complete. */
class FutureFunction(private val function: Function<Any?, Any?>) : AsyncFunction {
    override fun apply(input: Any?): com.google.common.util.concurrent.ListenableFuture<Any?> {
        val result = SettableFuture.create<Any?>()
        result.set(function.apply(input))
        return result
    }
}

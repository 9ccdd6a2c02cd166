// Stand-in for CameraX's Futures helpers (CameraX is not in this build), under the name the copied code calls: propagate, transformAsync and addCallback on Guava's ListenableFuture.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** Turns the result of one future into another future. */
interface AsyncFunction {
    fun apply(input: Any?): ListenableFuture<Any?>
}

/** Told how a future ended. */
interface FutureCallback {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}

object CoroutineUtils {
    /** Settles [completer] as [input] ends; cancelling the completer's future cancels [input] when [propagateCancellation]. */
    @JvmStatic
    fun propagate(propagateCancellation: Boolean, input: ListenableFuture<*>, completer: CallbackToFutureAdapter.Completer<Any?>, executor: Executor) {
        input.addListener({
            try {
                completer.set(input.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                completer.setCancelled()
            }
        }, executor)
        if (propagateCancellation) {
            completer.addCancellationListener({ input.cancel(true) }, SynchronousExecutor())
        }
    }

    /** A future of [function] applied to the result of [input]; a failure of either fails it. */
    @JvmStatic
    fun transformAsync(input: ListenableFuture<*>, function: AsyncFunction, executor: Executor): ListenableFuture<Any?> {
        val output = SettableFuture.create<Any?>()
        input.addListener({
            try {
                output.setFuture(function.apply(input.get()))
            } catch (e: ExecutionException) {
                output.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                output.cancel(false)
            } catch (e: Exception) {
                output.setException(e)
            }
        }, executor)
        return output
    }

    /** Tells [callback] how [future] ended. */
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback, executor: Executor) {
        future.addListener({
            val result = try {
                future.get()
            } catch (e: ExecutionException) {
                callback.onFailure(e.cause ?: e)
                return@addListener
            } catch (e: CancellationException) {
                callback.onFailure(e)
                return@addListener
            }
            callback.onSuccess(result)
        }, executor)
    }
}

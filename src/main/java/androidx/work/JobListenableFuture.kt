/*
 * Exposes a coroutine Job as a ListenableFuture<Any?>. The constructor registers TypedSwitchLambda
 * switch 0 as the job's completion handler, and that handler settles the internal SettableFuture.
 * Every ListenableFuture method forwards to that delegate.
 */
package androidx.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job as w0_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class JobListenableFuture : ListenableFuture<Any?> {

    @JvmField
    val delegate: SettableFuture<Any?> = SettableFuture.create()

    @OptIn(InternalCoroutinesApi::class)
    constructor(job: w0_2) {
        // invokeImmediately is true, so a job that has already finished runs the handler at once.
        // onCancelling is false, so the handler waits for final completion and sees the final
        // cause.
        job.invokeOnCompletion(
            false, true,
            TypedSwitchLambda(this, 0)::invoke
        )
    }

    @Throws(InterruptedException::class)
    public override fun get(): Any? {
        return delegate.get()
    }

    @Throws(InterruptedException::class, TimeoutException::class)
    public override fun get(timeout: Long, unit: TimeUnit): Any? {
        return delegate.get(timeout, unit)
    }

    public override fun isCancelled(): Boolean {
        return delegate.isCancelled
    }

    public override fun isDone(): Boolean {
        return delegate.isDone
    }

    public override fun addListener(runnable: Runnable, executor: Executor) {
        delegate.addListener(runnable, executor)
    }

    public override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return delegate.cancel(mayInterruptIfRunning)
    }
}

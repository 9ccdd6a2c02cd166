package androidx.work

import j9.w0_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Bridges a job to a future: the job's completion settles the delegate, and every Future call is
 * forwarded to it.
 */
class JobListenableFuture : p6.a_2 {

    @JvmField
    val delegate = m3.j_2()

    /**
     * The handler is attached at construction, so the future follows the job from then on.
     */
    constructor(job: w0_2) {
        job.z(
            false, true,
            TypedSwitchLambda(this, 0)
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

    /**
     * Read from the delegate's state rather than from a flag kept here.
     */
    public override fun isCancelled(): Boolean {
        return delegate.b is m3.a_2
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

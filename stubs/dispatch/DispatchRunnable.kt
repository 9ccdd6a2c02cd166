// Stand-in for the shared Runnable class (kind 4 here) that DeferredTask kind 0 hands to its executor; its library body is not identified, so running it throws.
package dispatch

class DispatchRunnable(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        throw UnsupportedOperationException("DispatchRunnable kind $kind: the library code it stands for is not in this build")
    }
}

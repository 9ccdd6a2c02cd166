// Stand-ins for CameraX types the copied use-case dispatcher uses (CameraX is not in this build): a capture result, and the shared callback class of the preview stream flow, which throws when told.
package capture

/** The result of a capture; it has no member the project calls. */
interface CaptureResult

class FutureCallback(@JvmField val target: Any?, @JvmField val callbacks: Any?, @JvmField val device: Any?, @JvmField val kind: Int) :
    futures.FutureCallback {
    override fun onSuccess(result: Any?) {
        throw UnsupportedOperationException("FutureCallback kind $kind: CameraX is not in this build")
    }

    override fun onFailure(t: Throwable) {
        throw UnsupportedOperationException("FutureCallback kind $kind: CameraX is not in this build")
    }
}

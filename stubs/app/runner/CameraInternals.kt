// Stand-ins for the Camera2/CameraX internals the copied dispatchers (DispatchTask, ActionRunner, DeferredTask) cast to or create; CameraX is not in this build, so nothing implements the interfaces and the merged lambda classes throw when run.
package app.runner

import android.hardware.camera2.TotalCaptureResult
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.capture.WrappedImage
import impl.CameraCaptureCallback
import java.util.concurrent.Executor

/** The callbacks of a capture session, with the executor each runs on. */
interface CaptureCallbackSet {
    val callbacks: MutableSet<CameraCaptureCallback>
    val executors: MutableMap<CameraCaptureCallback, Executor>
}

/** A camera's control: its session callbacks, its executor and session updates. */
interface CameraControl {
    val sessionCallbacks: CaptureCallbackSet
    val executor: Executor

    /** Applies the session configuration; returns the id of this update. */
    fun updateSessionConfig(): Long
}

/** Listeners of the capture results of a session. */
interface CaptureTracker {
    val listeners: MutableSet<Releasable>
}

interface Releasable {
    /** True when the listener is done and may be dropped. */
    fun onCaptureResult(result: TotalCaptureResult): Boolean
}

interface UseCaseAttachState {
    fun setUseCaseInactive(useCaseName: String)
}

/** A camera and its use cases. */
interface UseCaseController {
    val useCaseAttachState: UseCaseAttachState
    var cameraEnabled: Boolean
    val state: Int

    fun debugLog(message: String, t: Throwable?)

    fun updateCaptureSessionConfig()

    fun refresh(force: Boolean)
}

/** The source DeferredTask kind 0 reads from; it has no member the project calls. */
interface TaskSource

/** A failed processing step and the session it belongs to. */
interface CaptureError {
    val target: Any?
}

/** The images of one capture request, keyed by its capture ids and tag key. */
class ProcessingRequest(@JvmField val captureIds: List<Int>, @JvmField val tagKey: String) {
    @JvmField
    val images: MutableList<WrappedImage> = ArrayList()

    fun addImage(image: WrappedImage) {
        images.add(image)
    }
}

/** Shared Resolver class (kind 0, from DispatchTask kind 1); CameraX's body is not here. */
class ControlResolver(@JvmField val control: CameraControl, @JvmField val sessionUpdateId: Long, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        throw UnsupportedOperationException("ControlResolver kind $kind: CameraX is not in this build")
    }
}

/** Shared Function class (kind 14, from DispatchTask kind 10); CameraX's body is not here. */
class StateFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        throw UnsupportedOperationException("StateFunction kind $kind: CameraX is not in this build")
    }
}

/** Shared Runnable class (kind 0, from ActionRunner kind 1); CameraX's body is not here. */
class ActivationTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        throw UnsupportedOperationException("ActivationTask kind $kind: CameraX is not in this build")
    }
}

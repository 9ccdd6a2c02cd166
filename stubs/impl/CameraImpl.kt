// Stand-ins for the CameraX core internals (androidx.camera.core.impl) the copied use-case dispatcher casts to; CameraX is not in this build, so nothing implements them.
package impl

import capture.CaptureResult
import holder.ImageResult
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import preview.SessionState

interface PreviewConfig

interface CameraBinderConfig

interface ImageCaptureConfig

interface CameraCaptureCallback {
    fun onCaptureCompleted(result: CaptureResult)

    fun onCaptureFailed(failure: ImageResult)
}

/** The camera a preview stream comes from. */
interface CameraDevice

enum class CameraState {
    PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED, RELEASING, RELEASED
}

/** A camera state change. */
interface CameraStateUpdate {
    val value: Any?
}

/** Follows a camera's state to start and stop the preview stream flow. */
interface StreamStateObserver {
    val cameraInfo: Any
    var flowFuture: com.google.common.util.concurrent.ListenableFuture<Any?>?
    var hasStartedFlow: Boolean

    fun updateStreamState(state: SessionState)

    fun clearFlowFuture()
}

interface CameraStateHolder {
    val active: AtomicBoolean
    val observer: StreamStateObserver
}

/** A surface shared by use cases, counted while in use. */
interface DeferrableSurface {
    val terminationFuture: Future<*>
    val lock: Any
    val closed: Boolean
    val useCount: Int

    fun logCounts(activeCount: Int, totalCount: Int, message: String)

    fun close()

    companion object {
        val activeCount: AtomicInteger = AtomicInteger()
        val totalCount: AtomicInteger = AtomicInteger()
    }
}

// Stand-ins for the CameraX internals that the copied capture and use-case dispatchers (app/capture/DispatchTask, app/runner/DispatchTask) cast to; CameraX is not in this build, so nothing implements them.
package app.capture

import android.util.Size
import app.camera.support.CaptureHolder
import app.runner.ProcessingRequest
import androidx.camera.core.ImageProxy
import impl.CameraBinderConfig
import impl.DeferrableSurface
import impl.ImageCaptureConfig
import impl.PreviewConfig

/** The tags of a capture, by key. */
interface TagBundle {
    fun keys(): Set<String>

    fun get(key: String): Any?
}

/** What a capture request tagged its image with. */
interface PendingImageInfo {
    fun tagBundle(): TagBundle
}

/** Post-processes the images of a capture. */
interface CaptureProcessor {
    fun process(request: ProcessingRequest)
}

/** Feeds captured images one at a time to its processor. */
interface CaptureProcessorPipeline {
    val lock: Any
    val closed: Boolean
    var pendingInfo: PendingImageInfo?
    val processor: CaptureProcessor
    var processing: Boolean

    fun processNext()
}

/** A captured image given its own size and tag info. */
class WrappedImage(@JvmField val image: ImageProxy, @JvmField val size: Size, @JvmField val info: PendingImageInfo)

interface CloseableResource {
    fun release()
}

/** Builds the session configuration of a use case. */
interface SessionConfigBuilder {
    fun build(): Any
}

interface CameraBinder {
    var sessionConfigBuilder: SessionConfigBuilder?

    fun clearPipeline()

    fun isCurrentCamera(cameraId: String): Boolean

    fun createPipeline(cameraId: String, config: CameraBinderConfig, resolution: Size): SessionConfigBuilder

    fun applySessionConfig(sessionConfig: Any)

    fun notifyReset()
}

interface ImageCaptureBinder {
    fun isCurrentCamera(cameraId: String): Boolean

    fun createPipeline(cameraId: String, config: ImageCaptureConfig, resolution: Size): SessionConfigBuilder

    fun applySessionConfig(sessionConfig: Any)

    fun notifyReset()
}

interface PreviewController {
    var sessionDeferrableSurface: DeferrableSurface?
    val processor: CloseableResource

    fun isCurrentCamera(cameraId: String): Boolean

    fun createPipeline(cameraId: String, config: PreviewConfig, resolution: Size): SessionConfigBuilder

    fun applySessionConfig(sessionConfig: Any)

    fun notifyReset()
}

/** A use case to attach: [type] 0 preview, 1 camera binder, else image capture. */
interface UseCaseTask {
    val type: Int
    val resolution: Size
    val cameraId: String
    val config: Any
    val useCase: Any
}

interface ImageCaptureSession {
    val holder: CaptureHolder

    fun onError(imageCaptureError: Int, message: String?, cause: Throwable?)
}

interface ImageSaveRequest

interface ImageCapturer

interface ImageRequest {
    fun handle(capturer: ImageCapturer?)
}

interface ImageFuture {
    fun finish()
}

interface CaptureResult {
    val value: Any?
}

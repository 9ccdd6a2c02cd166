/*
 * Runs one of ten branches chosen by kind: kinds 0 to 8 each have their own branch, and any other
 * value falls to a shared error branch. Each branch casts target and arg to the types it expects,
 * so a kind paired with the wrong objects fails with a ClassCastException when the task runs. Some
 * branches pass a result to a ResultCallback. Others release resources, send an image through a
 * processing pipeline, save a rotated JPEG for the camera fragment, or report a failure.
 */
package app.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import androidx.camera.core.ImageCaptureException as CameraCaptureException
import androidx.camera.core.ImageProxy as CapturedImage
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.callback.ResultCallback
import app.camera.support.CaptureHolder
import app.work.AppWorkManager as Logger
import app.result.CallbackPayload
import app.runner.CaptureError
import app.runner.ProcessingRequest
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Collections
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * Runnable that performs one of several capture actions, chosen by [kind].
 */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val payload = target as CallbackPayload
                (arg as ResultCallback<Any?>).onResult(payload)
            }

            1 -> {
                val pipeline = target as CaptureProcessorPipeline
                val image = arg as CapturedImage
                // Reads the closed flag under the pipeline lock. A closed pipeline skips
                // processing, but the code below still clears the processing flag and moves to the
                // next item.
                val closed = synchronized(pipeline.lock) {
                    pipeline.closed
                }
                if (!closed) {
                    val size = Size(image.width, image.height)
                    // The pending info must be set here, or the !! throws. It is cleared once
                    // used, so each image consumes one info.
                    val info = pipeline.pendingInfo!!
                    // Uses the tag bundle's first key as the request tag and that key's value as
                    // the capture id; a bundle holding "tag" mapped to 3 gives a request for
                    // capture 3 tagged "tag".
                    val key = info.tagBundle().keys().iterator().next() as String
                    val captureId = info.tagBundle().get(key) as Int
                    val wrapped = WrappedImage(image, size, info)
                    pipeline.pendingInfo = null
                    val request = ProcessingRequest(Collections.singletonList(captureId), key)
                    request.addImage(wrapped)
                    // A processing failure is logged and not rethrown, so the flag reset and
                    // processNext below still run.
                    try {
                        pipeline.processor.process(request)
                    } catch (e: Exception) {
                        Logger.logError("CaptureProcessorPipeline", "Post processing image failed! " + e.message)
                    }
                }
                // Processing must be cleared before processNext, so that the next queued image can
                // start.
                synchronized(pipeline.lock) {
                    pipeline.processing = false
                }
                pipeline.processNext()
            }

            // The target is always released, and arg only when it is not null.
            2 -> {
                (target as CloseableResource).release()
                (arg as CloseableResource?)?.release()
            }

            3 -> {
                val binder = target as CameraBinder
                // The holder is told that no valid camera is bound.
                (arg as CaptureHolder).onError(
                    CameraCaptureException(4, "Not bound to a valid Camera [$binder]", null)
                )
            }

            4 -> {
                val session = target as ImageCaptureSession
                val image = arg as CapturedImage
                val holder = session.holder
                val rotation = image.imageInfo.rotationDegrees
                val fragment: CameraFragment = holder.fragment

                // Decode the JPEG data of the first plane
                val buffer: ByteBuffer = image.planes[0].buffer
                // The byte array is sized from the buffer's remaining bytes, and get() reads from
                // the buffer's current position.
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)

                val matrix = Matrix()
                // Rotates by the image's rotationDegrees; a 90-degree value swaps the bitmap's
                // width and height.
                matrix.postRotate(rotation.toFloat())
                val rotated: Bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix,
                    true
                )

                val outputFile: File = holder.outputFile
                var uri: Uri? = null
                // If the write fails, uri stays null, and the fragment still receives that null
                // uri below.
                try {
                    val stream = ByteArrayOutputStream()
                    // Re-encodes the rotated bitmap as JPEG at quality 100.
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    val jpegBytes = stream.toByteArray()
                    val fileStream = FileOutputStream(outputFile)
                    fileStream.write(jpegBytes)
                    fileStream.flush()
                    fileStream.close()
                    uri = Uri.fromFile(outputFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.imageUri = uri
                fragment.processImage(true, uri)
            }

            5 -> {
                val saveRequest = target as ImageSaveRequest
                (arg as ResultCallback<Any?>).onResult(saveRequest)
            }

            6 -> (target as ImageRequest).handle(arg as ImageCapturer?)

            7 -> {
                // The future is finished before the optional completer is set to null.
                val future = target as ImageFuture
                val completer = arg as Completer<Any?>?
                future.finish()
                completer?.set(null)
            }

            8 -> {
                val result = target as CaptureResult
                (arg as ResultCallback<Any?>).onResult(result.value)
            }

            else -> {
                // Logs the failure, then reports it to the session with error code 2, the message
                // and the cause.
                val error = target as CaptureError
                val exception = arg as Exception
                val message = exception.message
                val cause = exception.cause
                val session = error.target as ImageCaptureSession
                Logger.logError("ImageCapture", "Processing image failed! $message")
                session.onError(2, message, cause)
            }
        }
    }
}

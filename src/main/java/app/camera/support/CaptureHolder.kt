package app.camera.support

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * Receives one still from the camera (on the main executor): turns it upright, writes it as a
 * JPEG to outputFile and hands the file to the fragment, which loads and translates it.
 */
class CaptureHolder(
    val fragment: CameraFragment,
    activity: Activity,
    val outputFile: File
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val rotation = image.imageInfo.rotationDegrees

        // Decode the JPEG data of the first plane
        val buffer: ByteBuffer = image.planes[0].buffer
        // get() advances the buffer to its limit, so the plane cannot be read again
        // without rewinding.
        val remaining = buffer.remaining()
        val bytes = ByteArray(remaining)
        buffer.get(bytes)
        // The bytes are copied, so the camera's buffer goes back at once.
        image.close()
        val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)

        val matrix = Matrix()
        // For example, 90 degrees turns a 4000x3000 bitmap into 3000x4000.
        matrix.postRotate(rotation.toFloat())
        val rotated: Bitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix,
            true
        )

        var uri: Uri? = null
        try {
            val stream = ByteArrayOutputStream()
            // Quality 100 re-encodes at the highest JPEG quality setting.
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
        // If writing fails, uri stays null and the fragment is still notified.
        fragment.imageUri = uri
        // true: the picture is already the app's own file, so it is not copied again.
        fragment.processImage(true, uri)
    }
}

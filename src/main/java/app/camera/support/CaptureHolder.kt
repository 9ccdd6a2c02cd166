package app.camera.support

import android.app.Activity
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import app.capture.DispatchTask
import app.capture.ImageCaptureSession
import java.io.File
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * Receives one still from the camera (on the main executor). The capture dispatch's kind 4 turns
 * it upright, writes it as a JPEG to outputFile and hands the file to the fragment, which loads and
 * translates it.
 */
class CaptureHolder(
    val fragment: CameraFragment,
    activity: Activity,
    val outputFile: File
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val session = object : ImageCaptureSession {
            override val holder = this@CaptureHolder

            override fun onError(imageCaptureError: Int, message: String?, cause: Throwable?) = Unit
        }
        try {
            DispatchTask(4, session, image).run()
        } finally {
            image.close()
        }
    }
}

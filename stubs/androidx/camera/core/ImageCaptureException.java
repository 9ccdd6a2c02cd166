// Stand-in for CameraX's ImageCaptureException: the type the capture callback's onError takes; the stand-in camera never fails.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /** imageCaptureError is one of CameraX's ImageCapture.ERROR_* codes. */
    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}

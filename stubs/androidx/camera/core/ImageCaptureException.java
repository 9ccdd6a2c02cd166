// Stand-in for CameraX's ImageCaptureException: the type the capture callback's onError takes; the stand-in camera never fails.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
}

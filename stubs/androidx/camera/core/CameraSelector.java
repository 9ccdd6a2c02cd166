// Stand-in for CameraX's CameraSelector: the stand-in has a single camera, so the selector only names the back one.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}

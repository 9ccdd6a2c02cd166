// Stand-in for CameraX's ImageAnalysis: the app only clears its analyzer, and no analyzer can be set here.
package androidx.camera.core;

public final class ImageAnalysis extends UseCase {
    private ImageAnalysis() {
    }

    public void clearAnalyzer() {
        // No analyzer is ever set, so there is nothing to clear.
    }
}

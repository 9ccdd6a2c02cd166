// Stand-in for CameraX's Preview: there is no camera stream, so the preview only keeps the surface provider it is given.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** What a PreviewView hands to a Preview; with no stream nothing is ever requested from it. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

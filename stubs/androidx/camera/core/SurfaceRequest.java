// Stand-in for CameraX's SurfaceRequest: a use case's request for a surface of a given resolution (the stand-in camera streams nothing, so it never makes one).
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }
}

// Stand-in for CameraX's Camera: what bindToLifecycle returns, giving the torch control and state.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}

// Stand-in for CameraX's UseCase: the common base of the use cases the app binds to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}

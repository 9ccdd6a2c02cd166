// Stand-in for the device's EGL under Robolectric (no GPU, no native EGL library): getEGL() reports that none exists.
package javax.microedition.khronos.egl;

public abstract class EGLContext {
    /** The image cropper asks for EGL to learn the largest texture; it falls back to its default when this fails. */
    public static EGL getEGL() {
        throw new UnsupportedOperationException("No EGL under Robolectric");
    }
}

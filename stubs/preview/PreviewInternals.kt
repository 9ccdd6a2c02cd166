// Stand-ins for CameraX PreviewView internals the copied use-case dispatcher casts to or creates (CameraX is not in this build): nothing implements the interfaces, and the merged Resolver class throws.
package preview

import android.util.Size
import android.view.SurfaceView
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter

/** The state of a preview stream. */
enum class SessionState {
    IDLE
}

interface NotInUseCallback {
    fun notifyDone()
}

/** Hands surfaces to a surface request. */
interface SurfaceProvider {
    var surfaceRequest: SurfaceRequest?
    var releaseFuture: Any?
    var notInUseCallback: NotInUseCallback?
}

interface SurfaceOwner {
    val surfaceView: SurfaceView
}

/** The SurfaceView side of a preview. */
interface SurfaceViewImpl {
    var surfaceRequest: SurfaceRequest?
    var targetSize: Size?
    var surfaceProvided: Boolean
    val owner: SurfaceOwner

    fun cancelPreviousRequest()

    fun tryToComplete(): Boolean
}

interface SurfaceViewController {
    val surfaceViewImpl: SurfaceViewImpl
}

/** Shared Resolver class of the preview stream flow (kind 0); CameraX's body is not here. */
class ViewCallback(@JvmField val target: Any?, @JvmField val device: Any?, @JvmField val callbacks: Any?, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        throw UnsupportedOperationException("ViewCallback kind $kind: CameraX is not in this build")
    }
}

/*
 * Clears the given ad container once the owner is destroyed and unregisters the observer held in
 * lifecycleOwnerRef; every other lifecycle callback does nothing.
 */
package app.ads

import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class LifecycleCleanupObserver(
    val nativeContainer: FrameLayout?,
    val lifecycleOwnerRef: Ref.ObjectRef<DefaultLifecycleObserver?>,
    val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        nativeContainer?.removeAllViews()
        // Removal goes through the stored lifecycleOwner, not the owner argument, and is skipped
        // when the ref holds null.
        lifecycleOwnerRef.element?.let { lifecycleOwner.lifecycle.removeObserver(it) }
    }

}

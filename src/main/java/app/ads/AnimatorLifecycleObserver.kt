/*
 * Keeps an activity's animator in step with its lifecycle. Both refs are mutable boxes read on
 * every callback, so the animator can be set or swapped after registration without registering the
 * observer again.
 */
package app.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatActivity
import app.anim.AnimHolder
import kotlin.jvm.internal.Ref

/** Pauses and resumes the held animator with the owner's lifecycle and releases it on destroy. */
class AnimatorLifecycleObserver(
    val animatorRef: Ref.ObjectRef<AnimHolder?>,
    val activity: AppCompatActivity,
    val holderRef: Ref.ObjectRef<Any?>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    override fun onResume(owner: LifecycleOwner) {
        animatorRef.element?.animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        animatorRef.element?.animator?.pause()
    }

    override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaches only the update listeners and does not cancel the animator.
        animatorRef.element?.animator?.removeAllUpdateListeners()
        // Releases the second box's content once the owner is destroyed.
        holderRef.element = null
    }
}

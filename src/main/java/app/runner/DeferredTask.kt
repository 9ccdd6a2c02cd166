/*
 * A Runnable whose behaviour is fixed by the constructor used. It either hands a DispatchRunnable
 * wrapping itself to an executor, delivers one lifecycle event to a registry, or drives a
 * swipe-dismiss settle animation frame by frame. The done field serves both as the run-once guard
 * for lifecycle events and as the dismiss flag for swipes.
 */
package app.runner

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissAccess
import com.google.android.material.behavior.SwipeDismissBehavior
import dispatch.DispatchRunnable
import java.util.WeakHashMap
import java.util.concurrent.Executor
import androidx.core.view.ViewCompat as ViewPosting
import views.ViewRegistry

class DeferredTask : Runnable {

    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val payload: Any?
    @JvmField var done: Boolean

    // kind 1
    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        kind = 1
        target = registry
        payload = event
        done = false
    }

    // kind 2
    constructor(behavior: SwipeDismissBehavior<*>, view: View, dismiss: Boolean) {
        kind = 2
        payload = behavior
        target = view
        done = dismiss
    }

    // kind 0
    constructor(taskSource: TaskSource, looperExecutor: Executor) {
        kind = 0
        payload = taskSource
        done = false
        target = looperExecutor
    }

    override fun run() {
        when (kind) {
            // The DispatchRunnable receives this task, so it can read payload, which holds the
            // TaskSource.
            0 -> (target as Executor).execute(DispatchRunnable(this, 4))
            1 -> {
                // done ensures that repeated runs deliver the event only once.
                if (!done) {
                    (target as LifecycleRegistry).handleLifecycleEvent(payload as Lifecycle.Event)
                    done = true
                }
            }
            else -> {
                val behavior = payload as SwipeDismissBehavior<*>
                val dragger = SwipeDismissAccess.viewDragHelper(behavior)
                // While the drag helper is still settling, the task reposts itself for the next
                // animation frame. Once settling ends, the listener receives onDismiss only when
                // the dismiss flag was set.
                if (dragger != null && dragger.continueSettling(true)) {
                    val view = target as View
                    val viewMap: WeakHashMap<*, *> = ViewRegistry.viewMap
                    ViewPosting.postOnAnimation(view, this)
                } else if (done) {
                    val listener = behavior.listener
                    if (listener != null) listener.onDismiss(target as View)
                }
            }
        }
    }

}

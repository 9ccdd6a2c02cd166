/*
 * Adapts a plain Activity to the lifecycle and key-event hooks that androidx components expect.
 * Key events first go to listeners that the decor view registers to run before the view hierarchy.
 * If none consumes the event, KeyEventDispatcher handles it and reaches the Activity's own
 * handling through superDispatchKeyEvent.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ReportFragment
import androidx.core.view.KeyEventDispatcher

/**
 * Base activity class
 */
abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {
    /**
     * Lifecycle state that this activity moves by hand when its instance state is saved.
     */
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decor: View? = window.decorView
        if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
            return true
        }
        // Passes this activity as the component, so the dispatcher calls back into
        // superDispatchKeyEvent.
        return KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decor: View? = window.decorView
        if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
            return true
        }
        return super.dispatchKeyShortcutEvent(event)
    }

    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment that reports lifecycle events for this activity.
        ReportFragment.injectIfNeededIn(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Lowers the registry to CREATED before the state is saved.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}

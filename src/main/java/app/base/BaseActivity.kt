package app.base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleRegistry as a0_2
import androidx.lifecycle.Lifecycle.State as q_2
import androidx.lifecycle.LifecycleOwner as y_2
import androidx.lifecycle.ReportFragment as t_2
import androidx.core.view.KeyEventDispatcher as FutureFactory
import androidx.core.view.KeyEventDispatcher.Component as KeyEventDispatchable

/**
 * Base activity class
 */
abstract class BaseActivity : Activity(), y_2, KeyEventDispatchable {
    val lifecycleRegistry: a0_2 = a0_2(this)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decor: View? = window.decorView
        // A key the decor view handles is consumed before the activity sees it.
        if (decor != null && FutureFactory.dispatchBeforeHierarchy(decor, event)) {
            return true
        }
        // This activity is passed in as the dispatcher, so the default path is reached through
        // superDispatchKeyEvent.
        return FutureFactory.dispatchKeyEvent(this, decor, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decor: View? = window.decorView
        if (decor != null && FutureFactory.dispatchBeforeHierarchy(decor, event)) {
            return true
        }
        return super.dispatchKeyShortcutEvent(event)
    }

    /**
     * Calls the base dispatch directly, skipping the override above and avoiding recursion.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        t_2.injectIfNeededIn(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        lifecycleRegistry.currentState = q_2.CREATED
        super.onSaveInstanceState(outState)
    }
}

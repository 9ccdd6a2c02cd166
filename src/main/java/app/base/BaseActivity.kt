package app.base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.a0_2
import androidx.lifecycle.q_2
import androidx.lifecycle.y_2
import androidx.work.t_2
import app.capture.FutureFactory
import app.input.KeyEventDispatchable

/**
 * Base activity class
 */
abstract class BaseActivity : Activity(), y_2, KeyEventDispatchable {
    val lifecycleRegistry: a0_2 = a0_2(this)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decor: View? = window.decorView
        // A key the decor view handles is consumed before the activity sees it.
        if (decor != null && FutureFactory.isKeyHandled(decor, event)) {
            return true
        }
        // This activity is passed in as the dispatcher, so the default path is reached through
        // superDispatchKeyEvent.
        return FutureFactory.handleKeyEvent(this, decor, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decor: View? = window.decorView
        if (decor != null && FutureFactory.isKeyHandled(decor, event)) {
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
        t_2.n(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        lifecycleRegistry.d("markState")
        lifecycleRegistry.g((q_2.CREATED))
        super.onSaveInstanceState(outState)
    }
}

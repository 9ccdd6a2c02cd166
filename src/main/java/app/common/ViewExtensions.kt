/*
 * Lets Kotlin callers skip the AppUtils prefix: each top-level function, extension and property
 * here forwards to the matching AppUtils helper.
 */
package app.common

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity

// The extension and top-level forms of AppUtils' calls.

fun setVisible(view: View?) = AppUtils.setVisible(view)

fun setGone(view: View?) = AppUtils.setGone(view)

fun Context.showShortToast(message: String) = AppUtils.showShortToast(this, message)

val Fragment.mainActivity: MainActivity?
    get() = AppUtils.requireMainActivity(this)

/*
 * Each top-level function forwards its receiver and arguments unchanged to one AppUtils call.
 * Their results, null handling and threading are therefore those of AppUtils.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity

// The extension forms of AppUtils' calls that the camera screen uses.

fun View.setVisible() = AppUtils.setVisible(this)

fun View.setGone() = AppUtils.setGone(this)

/**
 * This one is not an extension: it takes no receiver and returns what AppUtils.canClickNow reports
 * when called.
 */
fun isClickAllowed(): Boolean = AppUtils.canClickNow()

fun Context.isPremium(): Boolean = AppUtils.isPremium(this)

fun Context.logAnalyticsEvent(event: String) = AppUtils.logAnalyticsEvent(this, event)

fun Context.showToast(message: String) = AppUtils.showShortToast(this, message)

/**
 * Returns null whenever AppUtils.requireMainActivity does, so callers must check the result.
 */
fun Fragment.requireMainActivity(): MainActivity? = AppUtils.requireMainActivity(this)

fun Activity.shareImage(bitmap: Bitmap?) = AppUtils.saveBitmapAndShare(this, bitmap)

fun Activity.shareText(text: String) = AppUtils.shareText(this, text)

fun Context.languageIntent(type: String, selectedName: String?, listType: String, from: String): Intent =
    AppUtils.createLanguageIntent(this, type, selectedName, listType, from)

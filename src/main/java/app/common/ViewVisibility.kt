/*
 * Receiver forms of AppUtils.setVisible and setGone, called as view.setGone().
 */
package app.common

import android.view.View

fun View.setVisible() = AppUtils.setVisible(this)

fun View.setGone() = AppUtils.setGone(this)

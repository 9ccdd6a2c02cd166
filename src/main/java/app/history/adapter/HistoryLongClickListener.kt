/*
 * Forwards a row's long press, with its item and bind-time position, to the adapter's listener
 * when AppUtils.canClickNow allows, and always reports the press as consumed.
 */
package app.history.adapter

import android.view.View
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

internal class HistoryLongClickListener(
    private val adapter: HistoryAdapter,
    private val item: PhotoTranslation,
    private val position: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View) = true.also {
        if (AppUtils.canClickNow()) {
            adapter.listener?.onItemLongClick(item, position)
        }
    }
}

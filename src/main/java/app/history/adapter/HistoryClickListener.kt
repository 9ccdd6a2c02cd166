package app.history.adapter

import android.view.View
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation

// Type 0 handles the favorite button, any other type the item menu button.
internal class HistoryClickListener(
    private val adapter: HistoryAdapter,
    private val item: PhotoTranslation,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            // Favorite taps skip the click throttle; only the menu button is gated by canClickNow.
            0 -> adapter.listener?.onFavoriteClick(item)

            else -> if (AppUtils.canClickNow()) {

                adapter.listener?.onMenuClick(item)
            }
        }
    }
}

/*
 * Holds references to a history row's child views. They are looked up by id once, when the holder
 * is created for a view inflated from li_history, so each bind in HistoryAdapter reuses them
 * instead of searching the layout again.
 */
package app.history.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import photo.translator.camera.translator.ocr.translateall.R

class HistoryViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView
    val titleText: TextView
    val dateText: TextView
    val checkBox: AppCompatCheckBox
    val favoriteButton: AppCompatImageView
    val menuButton: AppCompatImageView
    val bottomDivider: View
    /**
     * HistoryAdapter draws the selection highlight on this container and a fixed background on
     * parentLayout, so the two must stay separate views in the layout.
     */
    val itemContainer: ConstraintLayout
    val parentLayout: ConstraintLayout

    init {

        thumbnail = view.findViewById<ImageView>(R.id.iv_thumb)
        titleText = view.findViewById<TextView>(R.id.tv_title)
        dateText = view.findViewById<TextView>(R.id.tv_date)
        checkBox = view.findViewById<AppCompatCheckBox>(R.id.cb_data)
        favoriteButton = view.findViewById<AppCompatImageView>(R.id.iv_favorite)
        menuButton = view.findViewById<AppCompatImageView>(R.id.iv_menu_item)
        bottomDivider = view.findViewById<View>(R.id.bottom_divider)
        // Looked up but not kept.
        val emptyView: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.iv_empty)
        itemContainer = view.findViewById<ConstraintLayout>(R.id.container_history_item)
        parentLayout = view.findViewById<ConstraintLayout>(R.id.adapterParentLayout)
    }
}

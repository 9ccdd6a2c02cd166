/*
 * Shows a list of PhotoTranslation records as history rows. Each bind fills in the title, a
 * relative age label, a Glide thumbnail and the favorite and selection state, then attaches click
 * listeners that carry this adapter, the item and its position. Selection lives in each item's
 * isSelected flag; toggleSelection and clearSelection change it and report counts through
 * AdCallbacks. The selectionMode flag is read at bind time to show either the checkbox or the
 * favorite and menu buttons, so it is changed through setSelectionMode, which rebinds every row.
 * submitList swaps the backing list without notifying.
 */
package app.history.adapter

import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdCallbacks
import app.common.AppUtils
import app.localization.LanguageItemClickListener
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import androidx.core.content.ContextCompat

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives favorite, menu and long-click events from the row listeners; while it is null those
     * taps do nothing.
     */
    var listener: HistoryInterface? = null

    @JvmField
    var items: MutableList<PhotoTranslation> = ArrayList()

    @JvmField
    var selectionMode = false

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        val history = holder as HistoryViewHolder

        history.titleText.text = item.titleName

        val context = history.itemView.context
        // insertedDate must be non-null. It is formatted to text and parsed back with the same
        // pattern and GMT zone, so createdDate holds the same instant to the millisecond.
        val timestamp = item.insertedDate!!

        val sdf = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US,
        )
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val currentDate = Date()
        val createdDate = sdf.parse(sdf.format(timestamp))

        // All four differences come from one interval, each truncated to its own unit: 90 minutes
        // gives 5400 seconds, 90 minutes, 1 hour and 0 days.
        val secondsDiff = TimeUnit.MILLISECONDS.toSeconds(currentDate.time - createdDate.time)
        val minutesDiff = TimeUnit.MILLISECONDS.toMinutes(currentDate.time - createdDate.time)
        val hoursDiff = TimeUnit.MILLISECONDS.toHours(currentDate.time - createdDate.time)
        val daysDiff = TimeUnit.MILLISECONDS.toDays(currentDate.time - createdDate.time)

        // Picks the coarsest label that fits. A zero or negative age shows the full date, up to 60
        // seconds shows seconds and up to 60 minutes shows minutes. Up to 6 hours shows hours,
        // with singular wording at 1. Past that, day 0 reads today, day 1 yesterday, days 2 to 7
        // show days ago, and more than 7 days show the full date. For example, 30 hours gives
        // daysDiff 1, so the label is yesterday.
        val timeString = when {
            secondsDiff > 0 -> {
                when {
                    secondsDiff > 60 -> when {
                        minutesDiff > 60 -> when {
                            hoursDiff > 6 -> when {
                                daysDiff > 7 -> SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US).format(timestamp)
                                daysDiff == 0L -> context.getString(R.string.label_today)
                                daysDiff == 1L -> context.getString(R.string.label_yesterday)
                                else -> "$daysDiff ${context.getString(R.string.label_days_ago)}"
                            }

                            hoursDiff > 1 -> "$hoursDiff ${context.getString(R.string.label_hours_ago)}"
                            else -> "$hoursDiff ${context.getString(R.string.label_hour_ago)}"
                        }

                        else -> "$minutesDiff  ${context.getString(R.string.label_minutes_ago)}"
                    }

                    else -> "$secondsDiff  ${context.getString(R.string.label_seconds_ago)}"
                }
            }

            else -> SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US).format(timestamp)
        }
        holder.dateText.text = timeString

        // Decodes at 300 by 300 pixels; imageUri must be non-null.
        Glide.with(history.itemView.context)
            .asDrawable()
            .override(300, 300)
            .load(Uri.parse(item.imageUri!!))
            .into(history.thumbnail)

        val isSelected = item.isSelected
        val checkBox = history.checkBox

        when (isSelected) {
            true -> {
                checkBox.isChecked = true
                history.itemContainer.setBackgroundColor(history.itemView.context.resources.getColor(R.color.item_background))
            }

            else -> {
                checkBox.isChecked = false
                history.itemContainer.setBackgroundColor(history.itemView.context.resources.getColor(R.color.main_fragment_recycler_color))
            }
        }

        // The checkbox only mirrors isSelected and takes no clicks of its own.
        checkBox.isClickable = false

        val isFavorite = item.isFavorite
        val favoriteButton = history.favoriteButton

        when (isFavorite) {
            true -> {
                favoriteButton.setImageResource(R.drawable.ic_fav_filled)
                favoriteButton.setColorFilter(
                    ContextCompat.getColor(favoriteButton.context, R.color.blue_color_star),
                    PorterDuff.Mode.SRC_IN,
                )
            }

            else -> {
                favoriteButton.setImageResource(R.drawable.ic_fav_unfilled)
                AppUtils.tintHistoryIcon(favoriteButton)
            }
        }

        // Tap and long press receive the position at bind time, so rows must be rebound after
        // items move.
        history.itemView.setOnClickListener(LanguageItemClickListener(this, item, position))
        history.itemView.setOnLongClickListener(HistoryLongClickListener(this, item, position))

        // Type 0 goes to the favorite callback; type 1 goes to the menu callback behind
        // AppUtils.canClickNow.
        favoriteButton.setOnClickListener(HistoryClickListener(this, item, 0))

        val popupClickListener = HistoryClickListener(this, item, 1)
        val menuButton = history.menuButton

        menuButton.setOnClickListener(popupClickListener)

        // In selection mode only the checkbox shows; otherwise the favorite and menu buttons
        // replace it.
        when (selectionMode) {
            true -> {
                AppUtils.setVisible(checkBox)
                AppUtils.setGone(favoriteButton)
                AppUtils.setGone(menuButton)
            }

            else -> {
                AppUtils.setGone(checkBox)
                AppUtils.setVisible(favoriteButton)
                AppUtils.setVisible(menuButton)
            }
        }

        with(history.parentLayout) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.main_fragment_recycler_color))
        }

        // A selected row keeps its highlight.
        with(history.itemContainer) {
            setBackgroundColor(ContextCompat.getColor(context, if (isSelected) R.color.item_background else R.color.main_fragment_recycler_color))
        }

        with(history.titleText) {
            setTextColor(ContextCompat.getColor(context, R.color.recycler_item_title_color))
            setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.main_bg_color,
                ),
            )
        }

        with(history.dateText) {
            setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.main_bg_color,
                ),
            )
            setTextColor(ContextCompat.getColor(context, R.color.recycler_item_time_color))
        }
        AppUtils.tintHistoryIcon(history.menuButton)

        history.bottomDivider.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.bottom_divider_color,
            ),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.li_history, parent, false)
        return HistoryViewHolder(view)
    }

    /**
     * Stops at the first selected item; an empty list gives false.
     */
    fun hasSelectedItems(): Boolean {
        for (item in getItems()) {
            if (item.isSelected) return true
        }
        return false
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it alter the adapter's
     * rows.
     */
    fun getItems(): ArrayList<PhotoTranslation> = items as ArrayList<PhotoTranslation>

    /**
     * Replaces the rows with a copy of the given list; the caller refreshes the view.
     */
    fun submitList(list: List<PhotoTranslation>) {
        items = ArrayList(list)
    }

    /**
     * Collects the selected items in list order; the result is empty when none are selected.
     */
    fun getSelectedItems(): ArrayList<PhotoTranslation> {

        val selectedItems = ArrayList<PhotoTranslation>()

        if (getItems().isNotEmpty()) {
            for (item in getItems()) {
                if (item.isSelected) {
                    selectedItems.add(item)
                }
            }
        }

        return selectedItems
    }

    /**
     * Flips one item's flag. When no item remains selected, selection mode ends. Otherwise
     * listeners get the selected count, and the all-selected callback fires true only when every
     * item is selected: 3 of 3 gives (true, 3), 2 of 3 gives (false, 0). This method never turns
     * selection mode on, so setSelectionMode(true) must come first for checkboxes to show.
     */
    fun toggleSelection(position: Int) {
        getItems()[position].isSelected = !getItems()[position].isSelected
        if (!hasSelectedItems()) {
            setSelectionMode(false)
        } else {
            AdCallbacks.onSelectionModeChanged?.invoke(true, getSelectedItems().size)

            if (getSelectedItems().size >= items.size) AdCallbacks.onAllSelectedChanged?.invoke(true, getSelectedItems().size)
            else AdCallbacks.onAllSelectedChanged?.invoke(false, 0)
        }

        notifyItemChanged(position)
    }

    /**
     * Clears every flag before ending selection mode, so the full rebind shows all rows
     * unselected.
     */
    fun clearSelection() {
        for (item in getItems()) {
            item.isSelected = false
        }
        setSelectionMode(false)
    }

    /**
     * Reports the new mode with a count of 1 and rebinds all rows so each one applies the new
     * visibility.
     */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        AdCallbacks.onSelectionModeChanged?.invoke(enabled, 1)
        notifyDataSetChanged()
    }
}

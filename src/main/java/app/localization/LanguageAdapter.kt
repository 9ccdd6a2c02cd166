/*
 * Shows the app languages in a RecyclerView. Each row has a flag, a name and a radio button, and
 * only the row at selectedPosition is checked. Each row's click handler updates selectedPosition
 * and the hosting activity, then rebinds the whole list so the radio buttons follow the new
 * choice.
 */
package app.localization

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import photo.translator.camera.translator.ocr.translateall.R

class LanguageAdapter(context: Context, listener: LanguageSelectionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context
    val listener: LanguageSelectionListener = listener
    /**
     * Defaults to 0, so the first language shows as checked until the caller or a click changes
     * it.
     */
    var selectedPosition: Int = 0
    /**
     * Nullable, but getItemCount and onBindViewHolder both dereference it with !!, so it must
     * never be set to null. An empty list is fine.
     */
    var languages: ArrayList<AppSupportedLanguagesClass>? = ArrayList()

    override fun getItemCount(): Int = languages!!.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val language = languages?.get(position)
        val viewHolder = holder as LanguageViewHolder

        viewHolder.radioButton.isChecked = selectedPosition == position
        viewHolder.titleText.text = language!!.languageName
        viewHolder.flagImage.setImageResource(language.languageFlag)
        viewHolder.parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_splash_langs)
        viewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.menu_title_color))
        // A new listener is built on every bind and captures this row's position and language. A
        // recycled row therefore always reports the item it currently shows.
        viewHolder.itemView.setOnClickListener(LanguageItemClickListener(this, position, language))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.li_splash_languages, parent, false)
        return LanguageViewHolder(inflater)
    }
}

/*
 * Shows a mixed list of section headers and selectable languages in a RecyclerView.
 * updateLanguages swaps in the whole list and the selected name, then redraws everything.
 * getItemViewType picks the row kind from each entry's isHeader flag, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. Language rows mark the entry whose name
 * equals the selected name, and pass taps on to a LanguageItemClickListener.
 */
package languages

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.common.AppUtils

import photo.translator.camera.translator.ocr.translateall.R

class LanguageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var languages: List<LanguageData> = ArrayList()
    private var selectedLanguage = ""
    /**
     * View type for language rows; header rows use 0, and onCreateViewHolder and onBindViewHolder
     * both branch on that 0.
     */
    private val itemViewType = 1

    @SuppressLint("NotifyDataSetChanged")
    fun updateLanguages(selectedLanguage: String, languages: ArrayList<LanguageData>) {
        this@LanguageAdapter.languages = languages
        this@LanguageAdapter.selectedLanguage = selectedLanguage
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    /**
     * For example, with the list [header "Recent", English, French], position 0 gives 0 and
     * positions 1 and 2 give 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (languages[position].isHeader) {
            0
        } else {
            itemViewType
        }
    }

    /**
     * Any view type other than 0 gets the language row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.li_header_view, parent, false)
            holder = HeaderViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.li_languages, parent, false)
            holder = LanguageViewHolder(itemView)
        }
        return holder
    }

    /**
     * Every branch sets all of the row's visual state, so a recycled holder never keeps the look
     * of the row it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageItem = languages[position]
        val viewType = getItemViewType(position)
        if (viewType == 0) {
            val headerView = holder as HeaderViewHolder
            headerView.headerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.main_bg_color
                )
            )
            headerView.title.text = languageItem.headerTitle
        } else {
            val languageHolder = holder as LanguageViewHolder
            languageHolder.nameView.text = languageItem.languageName
            languageHolder.layout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.main_bg_color
                )
            )
            val defaultTextColor = ContextCompat.getColor(context, R.color.languages_text_color)
            languageHolder.nameView.setTextColor(defaultTextColor)
            // Rows are matched by display name, not by code. With selected "French", only the
            // French row shows the icon and selected background; every other row hides the icon.
            val isSelected: Boolean = selectedLanguage == languageItem.languageName
            when (isSelected) {
                true -> {
                    AppUtils.setVisible(languageHolder.selectedIcon)
                    languageHolder.itemView.setBackgroundResource(R.drawable.bg_selected_lang)
                    languageHolder.nameView.setTextColor(languageHolder.itemView.context.resources.getColor(R.color.toolbar_color))
                }

                false -> {
                    AppUtils.setGone(languageHolder.selectedIcon)
                    languageHolder.itemView.setBackgroundResource(R.drawable.bg_selected_lang_not)
                    languageHolder.nameView.setTextColor(languageHolder.itemView.context.resources.getColor(R.color.languages_text_color))
                }
            }

            // A new listener is made on each bind, so it always carries this row's current item
            // and position.
            languageHolder.itemView.setOnClickListener(
                LanguageItemClickListener(
                    languageItem,
                    position
                )
            )
        }
    }

}

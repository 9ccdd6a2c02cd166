/*
 * Holds the views of one language row: its name text, its parent layout and the check icon.
 */
package languages

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import photo.translator.camera.translator.ocr.translateall.R

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.country_name)
    val layout: ConstraintLayout = itemView.findViewById(R.id.languageParentLayout)
    /**
     * LanguageAdapter shows this icon only on the row that matches the selected language.
     */
    val selectedIcon: ImageView = itemView.findViewById(R.id.iv_selected)
}

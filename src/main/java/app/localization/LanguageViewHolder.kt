/*
 * Looks up the four views of a language row once, when the holder is made, so LanguageAdapter can
 * fill them on every bind without searching the layout again.
 */
package app.localization

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import photo.translator.camera.translator.ocr.translateall.R

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parentCL)
    val flagImage: ShapeableImageView = itemView.findViewById(R.id.iv_languages)
    val titleText: TextView = itemView.findViewById(R.id.languageTitleTV)
    val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.languageRB)
}

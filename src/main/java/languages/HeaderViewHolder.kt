/*
 * Holds the title text and background layout of a section-header row in the language list, looked
 * up once when the holder is created.
 */
package languages

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import photo.translator.camera.translator.ocr.translateall.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.tv_header_title)
    val headerLayout: RelativeLayout = itemView.findViewById(R.id.headerLayout)
}

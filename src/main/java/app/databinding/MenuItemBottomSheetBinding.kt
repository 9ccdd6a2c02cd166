/*
 * Binds the item menu sheet by hand: twelve views are looked up by id once at construction, with
 * no-op data-binding overrides. Click handling and content are left to whoever shows the sheet.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import photo.translator.camera.translator.ocr.translateall.R

/**
 * Binding of fragment_menu_item_bottom_sheet, the item menu: thumbnail, title, date, star and four actions
 * (edit = rename, delete, view = share the image, share = share the text), the last three with an
 * icon, below a divider.
 */
class MenuItemBottomSheetBinding(root: View) : ViewDataBinding(null, root, 0) {
    val imageThumb: ImageView = root.findViewById(R.id.image_thumb)
    val textTitle: TextView = root.findViewById(R.id.text_title)
    val textDate: TextView = root.findViewById(R.id.text_date)
    /**
     * ivFavorite is typed AppCompatImageView while the other images are plain ImageView, so
     * AppCompat-only calls work on the star alone.
     */
    val ivFavorite: AppCompatImageView = root.findViewById(R.id.iv_favorite)
    /**
     * Property names and layout ids differ for the four buttons, so trace a view from the XML by
     * its id, not by the property name.
     */
    val buttonEdit: TextView = root.findViewById(R.id.btn_rename)
    val buttonDelete: TextView = root.findViewById(R.id.btn_delete)
    val buttonView: TextView = root.findViewById(R.id.btn_share_image)
    val buttonShare: TextView = root.findViewById(R.id.btn_share_text)
    val iconShare: ImageView = root.findViewById(R.id.icon_share)
    val iconCopy: ImageView = root.findViewById(R.id.icon_copy)
    val iconDelete: ImageView = root.findViewById(R.id.icon_delete)
    val divider: View = root.findViewById(R.id.divider)

    override fun executeBindings() = Unit
    override fun hasPendingBindings() = false
    override fun invalidateAll() = Unit
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MenuItemBottomSheetBinding =
            MenuItemBottomSheetBinding(inflater.inflate(R.layout.fragment_menu_item_bottom_sheet, parent, attachToParent))
    }
}

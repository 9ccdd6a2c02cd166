package app.nav

import android.app.Activity
import app.camera.support.deleteTranslation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

/**
 * The confirm action of the home screen's delete dialog (DialogButtonClickListener calls it with
 * true). Kind 2 deletes the one record it was given, kind 3 every record of the selection; the
 * records and their image files are removed on the IO dispatcher.
 */
class ExportAction(
    private val target: Any,
    private val fragment: MainFragment,
    private val activity: Activity,
    private val kind: Int
) : (Boolean) -> Unit {

    constructor(fragment: MainFragment, translation: PhotoTranslation, activity: Activity, kind: Int) :
            this(translation, fragment, activity, kind)

    override fun invoke(confirmed: Boolean) {
        when (kind) {
            2 -> CoroutineScope(Dispatchers.IO).launch {
                deleteTranslation(fragment, target as PhotoTranslation, activity)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = target as ArrayList<PhotoTranslation>
                CoroutineScope(Dispatchers.IO).launch {
                    for (item in items) {
                        deleteTranslation(fragment, item, items, activity)
                    }
                }
            }
        }
    }
}

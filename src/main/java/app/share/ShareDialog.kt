package app.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.camera.support.TranslationActions
import photo.translator.camera.translator.ocr.translateall.R

/**
 * Asks what to share: the picture with its translation, the original picture, or the text. The
 * camera and detail screens set themselves as [listener]; each choice is handed to it and closes
 * the dialog.
 */
class ShareDialog : DialogFragment() {

    var listener: TranslationActions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        view.findViewById<View>(R.id.tv_share_translated_image).setOnClickListener {
            choose { it.onShareTranslatedImage() }
        }
        view.findViewById<View>(R.id.tv_share_original_image).setOnClickListener {
            choose { it.onShareOriginalImage() }
        }
        // onCopyTranslatedText is the text-sharing action of TranslationActions.
        view.findViewById<View>(R.id.tv_share_text).setOnClickListener {
            choose { it.onCopyTranslatedText() }
        }
        return view
    }

    private fun choose(action: (TranslationActions) -> Unit) {
        listener?.let(action)
        dismiss()
    }
}

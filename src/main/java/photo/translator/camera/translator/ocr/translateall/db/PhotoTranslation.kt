/*
 * Models one saved photo translation: image reference, language names and codes, translated text
 * items and favorite flag, plus list-only header and selection state.
 */
package photo.translator.camera.translator.ocr.translateall.db

import com.google.gson.GsonBuilder
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText

data class PhotoTranslation(
    var id: Int? = null,

    var imageUri: String? = null,

    var titleName: String? = null,

    var isFavorite: Boolean = false,

    var detectedLanguageName: String? = null,

    var itemData: List<TranslatedText>? = null,

    var insertedDate: Long? = null,

    var inputLanguageName: String? = null,

    var resultLanguageName: String? = null,

    var inputLanguageCode: String? = null,

    var resultLanguageCode: String? = null,

    var isOldData: Int
) {
    // UI-only state, not part of equals/hashCode/copy
    var isHeader: Boolean = false
    var headerTitle: String? = null

    var isSelected: Boolean = false

    /**
     * Gson serializes every field, body ones included, and by default leaves out nulls, so unset
     * values are absent from the JSON.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this)
    }
}

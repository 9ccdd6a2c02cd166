/*
 * Models one text translation: the input word and its result, with name, code and meaning for both
 * languages, plus a favorite flag.
 */
package photo.translator.camera.translator.ocr.translateall.db

data class Translation(
    var id: Int? = null,

    val inputWord: String?,

    val translation: String?,

    val nameInput: String?,

    val codeInput: String?,

    val meaningInput: String?,

    val nameTranslated: String?,

    val codeTranslated: String?,

    val meaningTranslated: String?,

    var isFavorite: Boolean = false
)

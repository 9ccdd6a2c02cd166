/*
 * Serializable language record with codes and names; @Keep stops code shrinking from removing or
 * renaming it, and origin defaults to empty.
 */
package photo.translator.camera.translator.ocr.translateall.db

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Language(
    val languageCode: String,
    val languageName: String,
    val languageMean: String,
    val countryCode: String,
    var origin: String = "",
) : Serializable

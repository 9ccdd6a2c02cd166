/*
 * Lets Room store a list of TranslatedText in one text column by writing it as JSON with Gson and
 * reading it back.
 */
package photo.translator.camera.translator.ocr.translateall.db

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText

class DataConverter {


    @TypeConverter
    fun fromCountryLangList(value: List<TranslatedText>?): String? {
        val gson = Gson()
        // The TypeToken keeps the list's element type, which erasure would otherwise drop.
        val type = object : TypeToken<List<TranslatedText>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toCountryLangList(value: String?): List<TranslatedText>? {
        val gson = Gson()
        val type = object : TypeToken<List<TranslatedText>>() {}.type
        // A null string gives a null list; the token makes Gson build TranslatedText elements.
        return gson.fromJson(value,type)
    }

}

package photo.translator.camera.translator.ocr.translateall.ui.resultactivity

import android.os.Parcel
import android.os.Parcelable

/**
 * What the camera and detail screens hand to ResultActivity under "result_data": the recognised
 * text, its translation, and both languages by name and by code.
 */
class ResultData(
    val inputText: String?,
    val translatedText: String?,
    val sourceLanguageName: String?,
    val targetLanguageName: String?,
    val sourceLanguageCode: String?,
    val targetLanguageCode: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order here is the order createFromParcel reads back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputText)
        dest.writeString(translatedText)
        dest.writeString(sourceLanguageName)
        dest.writeString(targetLanguageName)
        dest.writeString(sourceLanguageCode)
        dest.writeString(targetLanguageCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultData> {
            override fun createFromParcel(source: Parcel) = ResultData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ResultData>(size)
        }
    }
}

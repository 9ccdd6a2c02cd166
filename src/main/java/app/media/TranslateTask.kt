/*
 * Fetches a translation over HTTP on a background thread and hands it to a result holder on the
 * main thread. doInBackground picks translateV1 or translateV2 by mode, and both build the same
 * query URL from sourceLang, targetLang and the encoded text. onPostExecute then parses or
 * forwards the string: mode 0 pairs each returned sentence with a stored text position and gives
 * the list to the collector's listener, while other modes pass the joined translation to
 * onTranslated. Every request or parse failure, and a cancel during reading, comes back as null.
 */
package app.media

import android.os.AsyncTask
import app.translator.viewmodel.ResultCollector
import app.translator.viewmodel.TranslationFailure
import org.json.JSONArray
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Runs one request to the Google Translate endpoint off the main thread. mode decides what
 * doInBackground returns and how onPostExecute reads callback: mode 0 expects a ResultCollector,
 * any other mode a TranslationFailure.
 * The endpoint's base URL is the system property translate.base.url, read at each request
 * (default DEFAULT_BASE_URL).
 */
class TranslateTask(val mode: Int, val callback: Any?, val text: String?, val sourceLang: String?, val targetLang: String?) : AsyncTask<Void, Void, String>() {

    override fun doInBackground(vararg params: Void?): String? {
        // Mode 0 returns the raw response, other modes the joined translation
        return when (mode) {
            0 -> {
                translateV1()
            }
            else -> {
                translateV2()
            }
        }
    }

    override fun onPostExecute(result: String?) {
        when (mode) {
            0 -> {
                super.onPostExecute(result)
                val collector = callback as ResultCollector?
                collector?.let {
                    val onTranslatedSuccess = collector.onTranslatedSuccess
                    if (result != null) {
                        val textPositions = collector.textPositions
                        val tag = collector.tag
                        try {
                            // The response is a nested array whose first element lists sentence
                            // entries, each with the translated text at index 0 and the source
                            // text at index 1. Any other shape throws and is reported as
                            // onTranslatedSuccess(true).
                            val jsonFirst = JSONArray(result)
                            val jsonArray = jsonFirst[0] as JSONArray
                            val total = jsonArray.length()
                            for (i in 0 until total) {
                                val array = jsonArray[i] as JSONArray
                                val t1 = array[0].toString()
                                val a1 = array[1].toString()
                                // Sentences past the number of stored positions are dropped, so
                                // with 2 positions and 3 sentences only the first two get bounding
                                // boxes.
                                if (i < textPositions.size) {
                                    val tPosition = textPositions[i]
                                    it.translatedTexts.add(TranslatedText(originalText = a1, text = t1, boundingBox = tPosition.rect))
                                }
                            }
                            // Entries are appended to whatever translatedTexts already held, and
                            // only an empty list goes to onTranslatedSuccess(true) instead of the
                            // listener.
                            if (it.translatedTexts.isEmpty()) {
                                onTranslatedSuccess?.invoke(true)
                            } else {
                                collector.listener?.invoke(it.translatedTexts, tag)
                            }
                        } catch (exception: Exception) {
                            onTranslatedSuccess?.invoke(true)
                            exception.printStackTrace()
                        }
                    } else {
                        onTranslatedSuccess?.invoke(true)
                    }
                }

            }
            else -> {
                super.onPostExecute(result)
                val failure = callback as TranslationFailure?
                failure?.let {
                    if (result != null) {
                        // A non-null result goes to onTranslated, even an empty string when no
                        // sentence text was kept, while null goes to onTranslatedFailure.
                        it.onTranslated.invoke(result)
                    } else {
                        val onTranslatedFailure = it.onTranslatedFailure
                        onTranslatedFailure?.invoke(true)
                    }
                }
            }
        }

    }

    fun translateV1(): String? {
        return try {
            var response: String? = null
            // Only the text is URL-encoded as UTF-8, so a null text throws into the catch, while
            // the language codes are inserted as they are.
            val url = baseUrl() + "/translate_a/single?client=gtx&sl=$sourceLang&tl=$targetLang&dt=t&q=" + URLEncoder.encode(text, "UTF-8")
            val obj = URL(url)
            val con = obj.openConnection() as HttpURLConnection
            con.setRequestProperty("User-Agent", "Mozilla/5.0")
            val input = BufferedReader(InputStreamReader(con.inputStream))
            var inputLine: String?
            val sb = StringBuffer()
            // Lines are joined without their line breaks, and a cancel seen between lines returns
            // null because response is not yet set.
            while (input.readLine().also { inputLine = it } != null) {
                if (!isCancelled) {sb.append(inputLine)} else {return response}
            }
            input.close()
            response = sb.toString()
            response
        } catch (exception: Exception) {

            null
        }
    }


    fun translateV2(): String? {
        var myResponse: String? = null
        return try {
            val url = baseUrl() + "/translate_a/single?client=gtx&sl=$sourceLang&tl=$targetLang&dt=t&q=" + URLEncoder.encode(text, "UTF-8")
            val obj = URL(url)
            val con = obj.openConnection() as HttpURLConnection
            con.setRequestProperty("User-Agent", "Mozilla/5.0")
            val input = BufferedReader(InputStreamReader(con.inputStream))
            var inputLine: String?
            val inputStr = StringBuffer()
            while (input.readLine().also { inputLine = it } != null) {
                if (!isCancelled) {
                    inputStr.append(inputLine)
                } else {
                    return myResponse
                }
            }

            input.close()
            myResponse = inputStr.toString()
            // Only index 0 of each sentence entry is kept, an entry whose text contains null (the
            // way JSONObject.NULL prints) is skipped, and the rest are joined with no separator.
            val NullCheckingResult = JSONArray( myResponse)
            val allSentences = NullCheckingResult[0] as JSONArray
            var translatedText = ""
            for (i in 0 until allSentences.length()) {
                if (!isCancelled) {
                    val sentence = allSentences[i] as JSONArray
                    val translatedStrWNull = sentence[0].toString()
                    val originalText = sentence[1].toString()
                    if (!translatedStrWNull.contains("null")) {
                        translatedText += translatedStrWNull
                    }
                } else {
                    // A cancel during parsing discards the partial text.
                    return null
                }
            }
            translatedText
        } catch (exception: Exception) {

            null
        }
    }

    /**
     * The property is read on every call, so a changed value applies to the next request, and when
     * it is unset the default below is used.
     */
    private fun baseUrl(): String = System.getProperty("translate.base.url", DEFAULT_BASE_URL)

    companion object {
        const val DEFAULT_BASE_URL = "https://translate.googleapis.com"
    }
}

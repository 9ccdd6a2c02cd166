/*
 * Holds the translation history and favorites read from PhotoTranslatorDao during construction,
 * and passes edits to single history rows and to recent-language rows straight through to that
 * DAO. It also serves two hard-coded language lists that are built once and kept in public fields.
 * The constructor runs the property initializers first and the init block last, and that block
 * fills both language caches. Later calls to getAllLanguages and getOfflineLanguages therefore
 * return the stored lists without rebuilding them. The companion object holds static helpers that
 * use no instance state: one replaces sentence punctuation with spaces, and one starts a
 * TranslateTask whose output goes to a ResultCollector and then to the caller's callbacks.
 */
package app.translator.viewmodel

import app.media.PreferenceHelper
import app.media.TranslateTask
import app.runner.SortComparator
import photo.translator.camera.translator.ocr.translateall.db.Language
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslatorDao
import photo.translator.camera.translator.ocr.translateall.utils.views.TextPosition
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import java.util.Collections

/**
 * Both constructor values stay as public read-only properties, so Java callers reach them through
 * getTranslationDao() and getTinyDb(). Every DAO call in this class runs on the caller's thread,
 * with no threading or caching added here.
 */
class TranslatorViewModel(val translationDao: PhotoTranslatorDao, val tinyDb: PreferenceHelper) {

    /**
     * Queried once, while the object is being built and before the init block runs. The field
     * keeps whatever findAllHistory returns, so whether it later reflects row edits depends on
     * that return type, not on this class.
     */
    val history = translationDao.findAllHistory()

    /**
     * Same timing as history. The true flag is passed unchanged to getFavorites, and the field is
     * a val, so it is never reassigned after construction.
     */
    val favorites = translationDao.getFavorites(true)

    /**
     * Every caller of this (TranslationViewModel.insertTranslation) removes the record, so it
     * deletes the row.
     */
    fun insertTranslation(record: PhotoTranslation) {
        translationDao.deleteRecord(record)
    }

    /**
     * Changes one stored row by its id and does not touch the favorites property. Callers see the
     * change only if the object returned by getFavorites reflects later edits.
     */
    fun updateFavorite(id: Int, isFavorite: Boolean) {
        translationDao.updateHistoryItem(id, isFavorite)
    }

    /**
     * Same pattern as updateFavorite: the id picks the row and the name is stored exactly as
     * passed, including an empty string.
     */
    fun renameTranslation(id: Int, name: String) {
        translationDao.updateHistoryItemName(id, name)
    }

    @JvmField
    var allLanguages: ArrayList<Language>? = null

    @JvmField
    var offlineLanguages: ArrayList<Language>? = null


    /**
     * Kotlin runs property initializers and init blocks in the order they are written. This block
     * must stay below the two "= null" fields. If it were moved above them, those initializers
     * would run afterwards and wipe the lists just built. Both calls fill their caches as a side
     * effect, and their return values are discarded.
     */
    init {
        getAllLanguages()
        getOfflineLanguages()
    }

    companion object {

        /**
         * Replaces every '.', '!' and '?' with a space, one character for one, so the output has
         * the same length as the input. For example, "Hi! OK." becomes "Hi  OK ". Commas, colons
         * and other marks pass through unchanged, and an empty string returns empty.
         */
        @JvmStatic
        fun removePunctuation(text: String): String {

            return text.replace(".", " ").replace("!", " ").replace("?", " ")
        }

        // Starts an asynchronous translation of the text; the callback collects the results.
        // Line i of text belongs to textPositions[i]. onResult gets the translated pieces and the
        // text; onError gets true when nothing could be translated.
        @JvmStatic
        fun runTranslation(
            text: String, sourceLangCode: String, targetLangCode: String,
            textPositions: ArrayList<TextPosition>, onResult: (Any?, Any?) -> Unit, onError: (Any?) -> Unit
        ) {
            // A new list is made for each call and referenced only by this call's ResultCollector,
            // so overlapping translations never write into the same list.
            val results = ArrayList<TranslatedText>()
            // The collector gets the error callback, the positions, the list, the result callback
            // and the original text. TranslateTask gets the same text and both language codes.
            // Results reach the caller only through onResult or onError, after execute() has
            // returned.
            TranslateTask(
                0,
                ResultCollector(onError, textPositions, results, onResult, text),
                text,
                sourceLangCode,
                targetLangCode
            ).execute()
        }
    }

    /**
     * Builds the full language list on first use and caches it in allLanguages. The method returns
     * the cached instance itself, not a copy, so any caller that adds to, removes from or reorders
     * the returned list changes what later callers get.
     */
    fun getAllLanguages(): ArrayList<Language> {

        // The cache counts only when it is non-null and non-empty. If a caller empties the shared
        // list, or Java code sets the field to null, the next call rebuilds all entries instead of
        // returning nothing.
        if (allLanguages != null && allLanguages!!.size > 0) {
            return allLanguages!!
        }

        // Adds 99 entries, one per line. Each Language takes four strings in a fixed argument
        // order, which the offline list below repeats for the languages the two lists share.
        val languages = ArrayList<Language>()

        languages.add(Language("af", "Afrikaans", "Afrikaans", "ZA"))
        languages.add(Language("sq", "Albanian", "shqiptar", "AL"))
        languages.add(Language("am", "Amharic", "\u12a0\u121b\u122d\u129b", "ET"))
        languages.add(Language("ar", "Arabic", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "SA"))
        languages.add(Language("hy", "Armenian", "\u0570\u0561\u0575\u0565\u0580\u0565\u0576", "AM"))
        languages.add(Language("az", "Azerbaijani", "Az\u0259rbaycan", "AZ"))
        languages.add(Language("eu", "Basque", "Euskal", "ES"))
        languages.add(Language("be", "Belarusian", "\u0411\u0435\u043b\u0430\u0440\u0443\u0441", "BY"))
        languages.add(Language("bn", "Bengali", "\u09ac\u09be\u0982\u09b2\u09be", "BD"))
        languages.add(Language("bs", "Bosnian", "bosanski", "BA"))
        languages.add(Language("bg", "Bulgarian", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "BG"))
        languages.add(Language("ca", "Catalan", "Catal\u00E0", "ES"))
        languages.add(Language("ceb", "Cebuano", "Cebuano", "PH"))
        languages.add(Language("zh", "Chinese", "\u4e2d\u6587", "CN"))
        languages.add(Language("co", "Corsican", "Corsu", "FR"))
        languages.add(Language("hr", "Croatian", "Hrvatski", "HR"))
        languages.add(Language("cs", "Czech", "\u010ce\u0161tina", "CZ"))
        languages.add(Language("da", "Danish", "Dansk", "DK"))
        languages.add(Language("nl", "Dutch", "Nederlands", "NL"))
        languages.add(Language("en", "English", "English", "US"))
        languages.add(Language("eo", "Esperanto", "Esperanto", "AAE"))
        languages.add(Language("et", "Estonian", "Eesti", "EE"))
        languages.add(Language("fi", "Finnish", "Suomi", "FI"))
        languages.add(Language("fr", "French", "Fran\u00e7ais", "FR"))
        languages.add(Language("fy", "Frisian", "Frysk", "DE"))
        languages.add(Language("tl", "Filipino", "Pilipino", "PH"))
        languages.add(Language("gl", "Galician", "Galego", "ES"))
        languages.add(Language("ka", "Georgian", "\u10E5\u10D0\u10E0\u10D7\u10E3\u10DA\u10D8", "GE"))
        languages.add(Language("de", "German", "Deutsch", "DE"))
        languages.add(Language("el", "Greek", "\u0395\u03BB\u03BB\u03B7\u03BD\u03B9\u03BA\u03AC", "GR"))
        languages.add(Language("gu", "Gujarati", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "IN"))
        languages.add(Language("ht", "Haitian Creole", "Haitian Creole Version", "HT"))
        languages.add(Language("ha", "Hausa", "Hausa", "NG"))
        languages.add(Language("haw", "Hawaiian", "\u02bb .lelo Hawai\u02bbi", "AAH"))
        languages.add(Language("he", "Hebrew", "\u05E2\u05D1\u05E8\u05D9\u05EA", "IL"))
        languages.add(Language("hi", "Hindi", "\u0939\u093f\u0902\u0926\u0940", "IN"))
        languages.add(Language("hmn", "Hmong", "Hmong", "CN"))
        languages.add(Language("hu", "Hungarian", "Magyar", "HU"))
        languages.add(Language("is", "Icelandic", "\u00CDslensku", "IS"))
        languages.add(Language("ig", "Igbo", "Ndi Igbo", "NG"))
        languages.add(Language("id", "Indonesian", "Indonesia", "ID"))
        languages.add(Language("ga", "Irish", "Gaeilge", "IE"))
        languages.add(Language("it", "Italian", "Italiano", "IT"))
        languages.add(Language("ja", "Japanese", "\u65e5\u672c\u8a9e", "JP"))
        languages.add(Language("jw", "Javanese", "Basa jawa", "ID"))
        languages.add(Language("kn", "Kannada", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "IN"))
        languages.add(Language("kk", "Kazakh", "\u049a\u0430\u0437\u0430\u049B", "KZ"))
        languages.add(Language("km", "Khmer", "\u1781\u1781\u17d2\u1798\u17c2\u179a\u17d4", "TH"))
        languages.add(Language("ko", "Korean", "\ud55c\uad6d\uc5b4", "KR"))
        languages.add(Language("ku", "Kurdish", "Kurd\u00ee", "IQ"))
        languages.add(Language("ky", "Kyrgyz", "\u041a\u044b\u0440\u0433\u044b\u0437\u0447\u0430", "IQ"))
        languages.add(Language("lo", "Lao", "\u0EA5\u0EB2\u0EA7", "TH"))
        languages.add(Language("la", "Latin", "Latine", "IT"))
        languages.add(Language("lv", "Latvian", "Latvie\u0161u valoda", "LV"))
        languages.add(Language("lt", "Lithuanian", "Lietuvi\u0173", "LT"))
        languages.add(Language("lb", "Luxembourgish", "L\u00EBtzebuergesch", "LU"))
        languages.add(Language("mk", "Macedonian", "\u041c\u0430\u043A\u0435\u0434\u043E\u043D\u0441\u043A\u0438", "MK"))
        languages.add(Language("mg", "Malagasy", "Malagasy", "MG"))
        languages.add(Language("ms", "Malay", "Bahasa Melayu", "MY"))
        languages.add(Language("ml", "Malayalam", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "IN"))
        languages.add(Language("mt", "Maltese", "Il-Malti", "MT"))
        languages.add(Language("mi", "Maori", "Maori", "NZ"))
        languages.add(Language("mr", "Marathi", "\u092e\u0930\u093e\u0920\u0940", "IN"))
        languages.add(Language("mn", "Mongolian", "\u041c\u043E\u043D\u0433\u043E\u043B", "MN"))
        languages.add(Language("my", "Myanmar", "\u1019\u103C\u1014\u103A\u1019\u102C", "MM"))
        languages.add(Language("ne", "Nepali", "\u0928\u0947\u092a\u093e\u0932\u0940", "NP"))
        languages.add(Language("nb", "Norwegian", "Norsk", "NO"))
        languages.add(Language("ps", "Pashto", "\u067E\u069A\u062A\u0648", "PK"))
        languages.add(Language("fa", "Persian", "\u0641\u0627\u0631\u0633\u06CC", "IR"))
        languages.add(Language("pl", "Polish", "Polski", "PL"))
        languages.add(Language("pt", "Portuguese", "Portugu\u00EAs", "PT"))
        languages.add(Language("pa", "Punjabi", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "IN"))
        languages.add(Language("ro", "Romanian", "Rom\u00E2n\u0103", "RO"))
        languages.add(Language("ru", "Russian", "P\u0443\u0441\u0441\u043A\u0438\u0439", "RU"))
        languages.add(Language("gd", "Scots Gaelic", "G\u00E0idhlig na h-Alba", "GB"))
        languages.add(Language("sr", "Serbian", "\u0421\u0440\u043F\u0441\u043A\u0438", "RS"))
        languages.add(Language("sn", "Shona", "Shona", "ZW"))
        languages.add(Language("sd", "Sindhi", "\u0633\u0646\u068C\u064A", "PK"))
        languages.add(Language("sk", "Slovak", "Slovensk\u00FD", "SK"))
        languages.add(Language("sl", "Slovenian", "Sloven\u0161\u010Dina", "SL"))
        languages.add(Language("so", "Somali", "Soomaali", "SO"))
        languages.add(Language("es", "Spanish", "Espa\u00F1ol", "ES"))
        languages.add(Language("su", "Sundanese", "Urang Sunda", "ID"))
        languages.add(Language("sw", "Swahili", "Kiswahili", "CD"))
        languages.add(Language("sv", "Swedish", "Svenska", "SE"))
        languages.add(Language("tg", "Tajik", "\u0422\u043E\u0447\u0438\u043A", "TJ"))
        languages.add(Language("ta", "Tamil", "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD", "IN"))
        languages.add(Language("te", "Telugu", "\u0C24\u0C46\u0C32\u0C41\u0C17\u0C41", "IN"))
        languages.add(Language("th", "Thai", "\u0E44\u0E17\u0E22", "TH"))
        languages.add(Language("tr", "Turkish", "T\u00fcrk", "TR"))
        languages.add(Language("uk", "Ukrainian", "\u0423\u043A\u0440\u0430\u0457\u043D\u0441\u044C\u043A\u0430", "UA"))
        languages.add(Language("ur", "Urdu", "\u0627\u0631\u062F\u0648", "PK"))
        languages.add(Language("uz", "Uzbek", "O'zbek", "UZ"))
        languages.add(Language("vi", "Vietnamese", "Ti\u1EBFng Vi\u1EC7t", "VN"))
        languages.add(Language("cy", "Welsh", "Cymraeg", "GB"))
        languages.add(Language("xh", "Xhosa", "isiXhosa", "ZA"))
        languages.add(Language("yi", "Yiddish", "\u05D9\u05D9\u05D3\u05D9\u05E9", "DE"))
        languages.add(Language("yo", "Yoruba", "Yoruba", "NG"))
        languages.add(Language("zu", "Zulu", "IsiZulu", "ZA"))

        // Sorting happens before caching, so the cached list is already in the order
        // SortComparator(5) defines, and index positions do not follow the order in which entries
        // were added. Since the cache is returned as is, later calls do not sort again.
        Collections.sort(languages, SortComparator(5))

        // Stored only after sorting finishes, so no caller ever receives this list unsorted.
        allLanguages = languages

        return languages
    }

    /**
     * Same caching rules as getAllLanguages, with a separate field and 58 entries. This list is
     * never passed through SortComparator, so it keeps the order of the add calls.
     */
    fun getOfflineLanguages(): ArrayList<Language> {

        // Same non-null and non-empty check as the full list: an emptied or nulled cache causes a
        // rebuild on the next call.
        if (offlineLanguages != null && offlineLanguages!!.size > 0) {
            return offlineLanguages!!
        }

        val languages = ArrayList<Language>()

        languages.add(Language("af", "Afrikaans", "Afrikaans", "ZA"))
        languages.add(Language("sq", "Albanian", "shqiptar", "AL"))
        languages.add(Language("az", "Azerbaijani", "Az\u0259rbaycan", "AZ"))
        languages.add(Language("eu", "Basque", "Euskal", "ES"))
        languages.add(Language("bs", "Bosnian", "bosanski", "BA"))
        languages.add(Language("ca", "Catalan", "Catal\u00E0", "ES"))
        languages.add(Language("ceb", "Cebuano", "Cebuano", "PH"))
        languages.add(Language("co", "Corsican", "Corsu", "FR"))
        languages.add(Language("hr", "Croatian", "Hrvatski", "HR"))
        languages.add(Language("cs", "Czech", "\u010ce\u0161tina", "CZ"))
        languages.add(Language("da", "Danish", "Dansk", "DK"))
        languages.add(Language("nl", "Dutch", "Nederlands", "NL"))
        languages.add(Language("en", "English", "English", "US"))
        languages.add(Language("eo", "Esperanto", "Esperanto", "AAE"))
        languages.add(Language("et", "Estonian", "Eesti", "EE"))
        languages.add(Language("fi", "Finnish", "Suomi", "FI"))
        languages.add(Language("fr", "French", "Fran\u00e7ais", "FR"))
        languages.add(Language("fy", "Frisian", "Frysk", "DE"))
        languages.add(Language("gl", "Galician", "Galego", "ES"))
        languages.add(Language("de", "German", "Deutsch", "DE"))
        languages.add(Language("ht", "Haitian Creole", "Haitian Creole Version", "HT"))
        languages.add(Language("ha", "Hausa", "Hausa", "NG"))
        languages.add(Language("haw", "Hawaiian", "\u02bb .lelo Hawai\u02bbi", "AAH"))
        languages.add(Language("he", "Hebrew", "\u05E2\u05D1\u05E8\u05D9\u05EA", "IL"))
        languages.add(Language("hmn", "Hmong", "Hmong", "CN"))
        languages.add(Language("hu", "Hungarian", "Magyar", "HU"))
        languages.add(Language("is", "Icelandic", "\u00CDslensku", "IS"))
        languages.add(Language("ig", "Igbo", "Ndi Igbo", "NG"))
        languages.add(Language("id", "Indonesian", "Indonesia", "ID"))
        languages.add(Language("ga", "Irish", "Gaeilge", "IE"))
        languages.add(Language("it", "Italian", "Italiano", "IT"))
        languages.add(Language("jw", "Javanese", "Basa jawa", "ID"))
        languages.add(Language("ku", "Kurdish", "Kurd\u00ee", "IQ"))
        languages.add(Language("la", "Latin", "Latine", "IT"))
        languages.add(Language("lv", "Latvian", "Latvie\u0161u valoda", "LV"))
        languages.add(Language("lt", "Lithuanian", "Lietuvi\u0173", "LT"))
        languages.add(Language("lb", "Luxembourgish", "L\u00EBtzebuergesch", "LU"))
        languages.add(Language("mg", "Malagasy", "Malagasy", "MG"))
        languages.add(Language("ms", "Malay", "Bahasa Melayu", "MY"))
        languages.add(Language("mt", "Maltese", "Il-Malti", "MT"))
        languages.add(Language("mi", "Maori", "Maori", "NZ"))
        languages.add(Language("pl", "Polish", "Polski", "PL"))
        languages.add(Language("pt", "Portuguese", "Portugu\u00EAs", "PT"))
        languages.add(Language("ro", "Romanian", "Rom\u00E2n\u0103", "RO"))
        languages.add(Language("gd", "Scots Gaelic", "G\u00E0idhlig na h-Alba", "GB"))
        languages.add(Language("sn", "Shona", "Shona", "ZW"))
        languages.add(Language("sk", "Slovak", "Slovensk\u00FD", "SK"))
        languages.add(Language("sl", "Slovenian", "Sloven\u0161\u010Dina", "SL"))
        languages.add(Language("so", "Somali", "Soomaali", "SO"))
        languages.add(Language("es", "Spanish", "Espa\u00F1ol", "ES"))
        languages.add(Language("su", "Sundanese", "Urang Sunda", "ID"))
        languages.add(Language("sw", "Swahili", "Kiswahili", "CD"))
        languages.add(Language("tr", "Turkish", "T\u00fcrk", "TR"))
        languages.add(Language("uz", "Uzbek", "O'zbek", "UZ"))
        languages.add(Language("vi", "Vietnamese", "Ti\u1EBFng Vi\u1EC7t", "VN"))
        languages.add(Language("cy", "Welsh", "Cymraeg", "GB"))
        languages.add(Language("yo", "Yoruba", "Yoruba", "NG"))
        languages.add(Language("zu", "Zulu", "IsiZulu", "ZA"))


        // Returned as the same instance it was cached as, so changes made by a caller show up in
        // every later call.
        offlineLanguages = languages

        return languages
    }

    /** Recent languages saved for one origin (lang_from, lang_from_ocr or lang_to), oldest first. */
    fun findAllLanguages(origin: String): List<Language> = translationDao.findAllLanguages(origin)

    /** Drops a recent language (the oldest, when the list is full). */
    fun deleteLanguage(language: Language) = translationDao.deleteLanguage(language)

    /** Saves a picked language as recent; a repeat pick replaces its row. */
    fun insertLanguage(language: Language) = translationDao.insertLanguage(language)
}

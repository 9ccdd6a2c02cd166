/*
 * Holds one row of the language list. A row is either a section header (only headerTitle set) or a
 * language with its code, name, meaning and country code.
 */
package languages

data class LanguageData(
    val headerTitle: String?,
    val languageCode: String?,
    val languageName: String?,
    val languageMean: String?,
    val countryCode: String?,
    val isHeader: Boolean
) {
    /**
     * Builds a header row: every language field is null and isHeader is true.
     */
    constructor(title: String?) : this(
        title,
        null,
        null,
        null,
        null,
        true
    )

    // isHeader leads both the hash and the text form
    override fun hashCode(): Int {
        // Uses the same six properties as the generated equals, so equal objects still get equal
        // hashes.
        var result = isHeader.hashCode()
        result = 31 * result + (headerTitle?.hashCode() ?: 0)
        result = 31 * result + (languageCode?.hashCode() ?: 0)
        result = 31 * result + (languageName?.hashCode() ?: 0)
        result = 31 * result + (languageMean?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LanguageData(isHeader=$isHeader, headerTitle=$headerTitle, languageCode=$languageCode, " +
            "languageName=$languageName, languageMean=$languageMean, countryCode=$countryCode)"
    }
}

/*
 * Holds one selectable app language: its display name, its locale code and its flag image resource
 * id.
 */
package app.localization

data class AppSupportedLanguagesClass(
    val languageName: String,
    val languageCode: String,
    val languageFlag: Int
)

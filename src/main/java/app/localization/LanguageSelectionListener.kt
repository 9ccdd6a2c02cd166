package app.localization

/**
 * The screen that hosts a LanguageAdapter. A row click writes the choice straight into the host
 * (LocalizationLanguagesActivity's selectedLanguage and selectedPosition), so no callback is needed.
 */
interface LanguageSelectionListener

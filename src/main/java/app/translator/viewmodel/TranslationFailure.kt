package app.translator.viewmodel

/**
 * What a plain text translation (TranslateTask mode 1) reports to: onTranslated gets the
 * translation, onTranslatedFailure gets true when the request failed.
 */
class TranslationFailure(
    val onTranslated: (String) -> Any?,
    val onTranslatedFailure: ((Boolean) -> Any?)?
)

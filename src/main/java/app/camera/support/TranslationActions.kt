package app.camera.support

/**
 * What a screen showing a translated picture does for the camera's click bindings, the share
 * dialog and the picture's bottom sheet: the camera screen and the detail screen.
 */
interface TranslationActions {
    /** Hands the translated text on (to the share sheet). */
    fun onCopyTranslatedText()

    fun onShareTranslatedImage()

    fun onShareOriginalImage()

    /** Shows or hides the translation drawn over the picture. */
    fun onToggleImage()

    /** Opens the crop screen. The sheet offers it only outside the detail screen. */
    fun onCropImage() {}

    /** Opens the target-language list. The sheet offers it only outside the detail screen. */
    fun onTranslateTo() {}
}

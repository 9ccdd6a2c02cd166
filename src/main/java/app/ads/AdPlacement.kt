package app.ads

import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

/** The placement is also the key of its loader caches and of its remote config value. */
typealias AdConfigManager = AdPlacement

/**
 * The app's ad placements, each with its own settings. Ordinals matter: the camera screen picks
 * native for 8 and 10 and banner for 9.
 */
enum class AdPlacement(val adConfig: AdConfig) {
    SPLASH_INTER_AD_FIRST_OPEN(AdConfig("inter", AdConfig.INTERSTITIAL_AD_ID)),
    SPLASH_INTER_AD_SECOND_OPEN(AdConfig("inter", AdConfig.INTERSTITIAL_AD_ID)),
    APP_LEVEL_OPEN_AD(AdConfig("app_open", AdConfig.APP_OPEN_AD_ID)),
    CAMERA_INTER_AD(AdConfig("inter", AdConfig.INTERSTITIAL_AD_ID)),
    HOME_NATIVE_AD(AdConfig("native", AdConfig.NATIVE_AD_ID)),
    EXIT_NATIVE_AD(AdConfig("native", AdConfig.NATIVE_AD_ID)),
    TRANSLATE_RESULT_SCREEN_NATIVE(AdConfig("native", AdConfig.NATIVE_AD_ID)),
    TRANSLTE_LANG_SELECT_SCREEN_NATIVE(AdConfig("native", AdConfig.NATIVE_AD_ID)),
    CAMERA_FAIL_NATIVE_AD(AdConfig("native", AdConfig.NATIVE_AD_ID)),
    CAMERA_BANNER_AD(AdConfig("banner", AdConfig.BANNER_AD_ID)),
    CAMERA_FAIL_BANNER_AD(AdConfig("banner", AdConfig.BANNER_AD_ID)),
    TRANSLATED_IMAGE_BANNER_AD(AdConfig("banner", AdConfig.BANNER_AD_ID));

    companion object {
        /** Process-wide slots the camera screen fires or fills; the ad loaders do not touch them. */
        @JvmField var onCameraExit: (() -> Any?)? = null
        @JvmField var onLoaded: ((Boolean) -> Any?)? = null
        @JvmField var onAdClosed: (() -> Any?)? = null
    }
}

package app.camera.support

import app.ads.AdPlacement

/** The camera screen's ad placement: the launch screen's camera banner, or the fallback chosen when it failed. */
object CurrentAdPlacement {
    @JvmField
    var placement: AdPlacement = AdPlacement.CAMERA_BANNER_AD
}

/*
 * Adapts the SDK's full-screen content callback to a loader. Each constructor binds that loader's
 * onAdShown, onAdImpression and onAdDismissed, so the shown, impression and dismissal events reach
 * the loader that built this callback. Other SDK events keep the base class's behaviour.
 */
package app.ads

import com.google.android.gms.ads.FullScreenContentCallback

/**
 * A shown full-screen ad's events, handed to the loader that holds the ad (kind 1 interstitial,
 * 2 rewarded, 3 app open).
 */
class FullScreenCallback private constructor(
    val kind: Int,
    private val onShown: () -> Unit,
    private val onImpression: () -> Unit,
    private val onDismissed: () -> Unit
) : FullScreenContentCallback() {
    /**
     * kind is stored as given, and nothing here checks that it matches the loader's type.
     */
    constructor(loader: InterAdLoader, kind: Int) : this(kind, loader::onAdShown, loader::onAdImpression, loader::onAdDismissed)
    constructor(loader: RewardedAdLoader, kind: Int) : this(kind, loader::onAdShown, loader::onAdImpression, loader::onAdDismissed)
    constructor(loader: AppOpenAdLoader, kind: Int) : this(kind, loader::onAdShown, loader::onAdImpression, loader::onAdDismissed)

    override fun onAdShowedFullScreenContent() = onShown()

    override fun onAdImpression() = onImpression()

    override fun onAdDismissedFullScreenContent() = onDismissed()
}

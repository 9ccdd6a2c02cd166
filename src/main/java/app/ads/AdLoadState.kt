package app.ads

/** What a loader's gates answer, in their order; Idle when every gate lets a request or show through. */
sealed class AdLoadState(private val description: String) {
    object NoNetwork : AdLoadState("No internet")
    object Premium : AdLoadState("Premium user")
    object Disabled : AdLoadState("Ad show disabled")
    object Loading : AdLoadState("Ad requesting")
    object SessionCountReached : AdLoadState("Session count reached")
    object Idle : AdLoadState("Ready")
    object Loaded : AdLoadState("Ad already loaded")
    object NotInitialized : AdLoadState("Ad loader not initialized")

    /** The load-on count is not reached; shows are denied until [fullScreenAdCount]. */
    class Delay(val fullScreenAdCount: Long) : AdLoadState("Load-on count not matched, count $fullScreenAdCount")

    override fun toString() = description
}

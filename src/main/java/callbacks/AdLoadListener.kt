package callbacks

/** A callback without arguments: an ad step finished, or a shared click action. */
fun interface AdLoadListener {
    operator fun invoke()
}

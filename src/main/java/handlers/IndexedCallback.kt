package handlers

/** Hands the Boolean a shown ad's step reports (the loading dialog closed; true when the ad shows next) to the caller. */
class IndexedCallback<T, R>(val kind: Int, private val callback: ((Boolean) -> Any?)?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val target = callback ?: return
        target(value as Boolean)
    }
}

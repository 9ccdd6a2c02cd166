package app.ads

import callbacks.AdLoadListener

/** Observes one of a shown ad's events and runs the caller's step for it; a null step ignores it. */
class AdCallback<T, R>(private val action: AdLoadListener?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        action?.invoke()
    }
}

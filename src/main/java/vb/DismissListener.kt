package vb

/** Told when one item, or every item, of a dismissable list has been dismissed. */
interface DismissListener {
    fun onDismissed()

    fun onDismissedAll()
}

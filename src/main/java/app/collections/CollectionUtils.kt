package app.collections

/** Kotlin's collection copies under the names the app calls. */
object CollectionUtils {

    @JvmStatic
    fun <T> toMutableList(elements: Collection<T>): ArrayList<T> = ArrayList(elements)

    @JvmStatic
    fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()
}

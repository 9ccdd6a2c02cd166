package app.collections

/** Kotlin's shared empty list under the name the app calls. */
object EmptyList {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}

/*
 * A read-only map with non-null keys that also exposes a nullable getRaw value.
 */
package app.collections

interface ReadOnlyMap : Map<Any, Any> {
    fun getRaw(): Any?
}

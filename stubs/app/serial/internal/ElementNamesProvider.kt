// Stand-in for kotlinx.serialization's CachedNames (internal API): a descriptor that keeps the set of its element names.
package app.serial.internal

interface ElementNamesProvider {
    val uniqueNames: Set<String>
}

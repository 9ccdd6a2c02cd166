/*
 * Base class for immutable lists, whose mutators throw UnsupportedOperationException. Equality,
 * hashing and searches are computed by iterating, and list iterators and sub-lists are separate
 * read-only view classes over this list.
 */
package app.collections

import iteration.PositionIterator

abstract class ReadOnlyList : ReadOnlyCollection(), List<Any> {

    fun add(index: Int, element: Any) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun addAll(index: Int, elements: Collection<Any>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        val otherCollection = other as Collection<*>
        // Sizes are compared first, so the paired walk below never calls next on a shorter list.
        if (this.size != otherCollection.size) return false
        val otherIterator = otherCollection.iterator()
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() != otherIterator.next()) return false
        }
        return true
    }

    final override fun hashCode(): Int {
        var result = 1
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            // Uses the same formula as List.hashCode, so equal lists from other implementations
            // hash alike. For [1, 2]: 1*31+1 = 32, then 32*31+2 = 994.
            result = result * 31 + (element?.hashCode() ?: 0)
        }
        return result
    }

    override fun indexOf(element: Any): Int {
        var index = 0
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == element) return index
            index++
        }
        return -1
    }

    final override fun iterator(): Iterator<Any> = PositionIterator(this, 5)

    override fun lastIndexOf(element: Any): Int {
        val iterator = this.listIterator(this.size)
        while (iterator.hasPrevious()) {
            // After previous, nextIndex is the index of the element just returned. Walking back
            // from size therefore finds the last match first.
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    final override fun listIterator(): ListIterator<Any> = ReadOnlyListIterator(this, 0)

    final override fun listIterator(index: Int): ListIterator<Any> = ReadOnlyListIterator(this, index)

    final override fun subList(fromIndex: Int, toIndex: Int): List<Any> =
        ReadOnlySubList(this, fromIndex, toIndex)
}

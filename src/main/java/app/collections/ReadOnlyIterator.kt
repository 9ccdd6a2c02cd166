/*
 * A read-only iterator whose mode is set by the constructor used. Kind 0 pairs each element of a
 * wrapped iterator with a running position as an IndexedValue. Kind 1 walks a DroppedSequence's
 * upstream and drops its first skip elements lazily, on the first hasNext or next call.
 */
package app.collections

import sequences.DroppedSequence
import kotlin.collections.IndexedValue as IndexedEntry

class ReadOnlyIterator : Iterator<Any?> {

    @JvmField val kind: Int
    @JvmField val delegate: Iterator<Any?>
    @JvmField var position: Int

    constructor(source: DroppedSequence) {
        kind = 1
        delegate = source.upstream.iterator()
        position = source.skip
    }

    constructor(iterator: Iterator<Any?>) {
        kind = 0
        delegate = iterator
        position = 0
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> delegate.hasNext()
        else -> {
            // position counts the elements still to drop. It stays at zero afterwards, so later
            // calls pass straight through, and a short upstream just ends the skip early.
            while (position > 0) {
                if (!delegate.hasNext()) break
                delegate.next()
                position--
            }
            delegate.hasNext()
        }
    }

    override fun next(): Any? = when (kind) {
        0 -> {
            val index = position
            position = index + 1
            if (index < 0) {
                throw ArithmeticException("Index overflow has happened.")
                throw NullPointerException()
            }
            IndexedEntry(index, delegate.next())
        }
        else -> {
            while (position > 0) {
                if (!delegate.hasNext()) break
                delegate.next()
                position--
            }
            delegate.next()
        }
    }

    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}

// Stand-ins for the Kotlin stdlib collection internals the copied ArrayDequeList and ReadOnlyList use: ArrayDeque's ring buffer, Array.copyInto, AbstractList's list iterator and sub-list, and AbstractCollection.
package app.collections

/** The stdlib's public AbstractCollection, under the name ReadOnlyList extends. */
typealias ReadOnlyCollection = kotlin.collections.AbstractCollection<Any>

/** ArrayDeque's ring: [elementCount] elements from [head] on, wrapping at the end of [array]. */
abstract class RingBuffer : ArrayDequeList() {
    @JvmField var elementCount: Int = 0
    @JvmField var head: Int = 0
    @JvmField var array: Array<Any?> = arrayOfNulls(10)

    /** A position past the end of [array] taken back to its start. */
    fun wrapIndex(index: Int): Int = if (index >= array.size) index - array.size else index

    /** The slot after [index], wrapping at the end of [array]. */
    fun advanceIndex(index: Int): Int = if (index == array.size - 1) 0 else index + 1

    fun removeFirst(): Any? {
        if (elementCount == 0) throw NoSuchElementException("ArrayDeque is empty.")
        val element = array[head]
        array[head] = null
        head = advanceIndex(head)
        elementCount--
        return element
    }

    fun removeLast(): Any? {
        if (elementCount == 0) throw NoSuchElementException("ArrayDeque is empty.")
        val last = wrapIndex(head + elementCount - 1)
        val element = array[last]
        array[last] = null
        elementCount--
        return element
    }
}

object ArrayUtils {
    /** Array.copyInto: copies source[startIndex until endIndex] into destination from destinationOffset on. */
    @JvmStatic
    fun arrayCopy(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
        source.copyInto(destination, destinationOffset, startIndex, endIndex)
    }
}

/** AbstractList's list iterator: walks [list] both ways from [index]. */
class ReadOnlyListIterator(private val list: List<Any>, private var index: Int) : ListIterator<Any> {
    init {
        if (index < 0 || index > list.size) throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
    }

    override fun hasNext(): Boolean = index < list.size

    override fun next(): Any {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun previous(): Any {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--index]
    }

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}

/** AbstractList's sub-list: a view of [list] from [fromIndex] until [toIndex]. */
class ReadOnlySubList(private val list: List<Any>, private val fromIndex: Int, toIndex: Int) : AbstractList<Any>() {
    override val size: Int = toIndex - fromIndex

    init {
        if (fromIndex < 0 || toIndex > list.size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: ${list.size}")
        if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }

    override fun get(index: Int): Any {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return list[fromIndex + index]
    }
}

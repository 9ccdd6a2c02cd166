// Stand-in for the Kotlin stdlib's AbstractList iterator (several iterators share this name, told apart by kind; ReadOnlyList uses kind 5): walks a list by position.
package iteration

class PositionIterator(private val list: List<Any>, private val kind: Int) : Iterator<Any> {
    private var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): Any {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}

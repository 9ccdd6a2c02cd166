/*
 * Gives a ring-buffer deque its java.util.List removal and size operations. Each call casts itself
 * to RingBuffer and edits that buffer's array, head and elementCount directly, so a subclass that
 * is not a RingBuffer fails with ClassCastException.
 */
package app.collections

abstract class ArrayDequeList : java.util.AbstractList<Any?>() {

    final override fun removeAt(index: Int): Any? {
        val deque = this as RingBuffer
        val size = deque.elementCount
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        // Removals at either end go to the deque's own methods, so the shifting below only runs
        // for interior indices.
        if (index == deque.lastIndex) {
            return deque.removeLast()
        }

        if (index == 0) {
            return deque.removeFirst()
        }

        val internalIndex = deque.wrapIndex(deque.head + index)
        val element = deque.array[internalIndex]
        // Only the shorter side is shifted. Example: capacity 8, head 6, five elements in slots 6,
        // 7, 0, 1, 2. removeAt(1) maps to slot 7, which is in the front half, so slot 6 moves into
        // slot 7, slot 6 is cleared and head advances.
        if (index < (deque.elementCount shr 1)) {
            val head = deque.head
            if (internalIndex >= head) {
                ArrayUtils.arrayCopy(deque.array, head + 1, deque.array, head, internalIndex)
            } else {
                ArrayUtils.arrayCopy(deque.array, 1, deque.array, 0, internalIndex)
                deque.array[0] = deque.array[deque.array.size - 1]
                val elements = deque.array
                val head2 = deque.head
                ArrayUtils.arrayCopy(elements, head2 + 1, elements, head2, elements.size - 1)
            }
            deque.array[deque.head] = null
            deque.head = deque.advanceIndex(deque.head)
        } else {
            // startSlice is the slot of the last element. The tail shifts one step toward the gap,
            // and that slot is then cleared.
            val startSlice = deque.wrapIndex(deque.lastIndex + deque.head)
            if (internalIndex <= startSlice) {
                ArrayUtils.arrayCopy(deque.array, internalIndex, deque.array, internalIndex + 1, startSlice + 1)
            } else {
                ArrayUtils.arrayCopy(deque.array, internalIndex, deque.array, internalIndex + 1, deque.array.size)
                deque.array[deque.array.size - 1] = deque.array[0]
                ArrayUtils.arrayCopy(deque.array, 0, deque.array, 1, startSlice + 1)
            }
            deque.array[startSlice] = null
        }
        deque.elementCount--
        return element
    }

    final override val size: Int
        get() = (this as RingBuffer).elementCount

}

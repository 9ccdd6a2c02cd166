package app.collections

import app.common.AppUtils
import coroutines.CoroutineUtils
import items.SetItem

abstract class SetOps : CoroutineUtils() {

    companion object {
        @JvmStatic
        fun plusElement(set: Set<Any>, element: SetItem): LinkedHashSet<Any> {
            // Original order is kept and element comes last. If element is already present, it
            // keeps its first position.
            val result = LinkedHashSet<Any>(AppUtils.growCapacity(set.size + 1))
            result.addAll(set)
            result.add(element)
            return result
        }
    }

}

/*
 * Returns a new insertion-ordered set holding the input's elements plus one more; a duplicate
 * element keeps its original position.
 */
package app.collections

import app.common.AppUtils

abstract class SetOps {

    companion object {
        @JvmStatic
        fun plusElement(set: Set<Any>, element: Any): LinkedHashSet<Any> {
            val result = LinkedHashSet<Any>(set.size + 1)
            result.addAll(set)
            result.add(element)
            return result
        }
    }

}

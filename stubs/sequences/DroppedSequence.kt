// Stand-in for the Kotlin stdlib's DropSequence (internal): the upstream sequence and how many of its first elements to skip.
package sequences

class DroppedSequence(@JvmField val upstream: Sequence<Any?>, @JvmField val skip: Int)

package app.serial.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor

// Type 0 walks the element descriptors, any other type walks the element names.
class DescriptorIterator(
    private val descriptor: Descriptor,
    private val type: Int,
) : Iterator<Any> {
    /**
     * Counts the remaining elements down; elementsCount - index gives ascending positions, so 3
     * elements yield 0, 1, 2.
     */
    var index = descriptor.elementsCount

    override fun hasNext() = when (type) {
        0 -> index > 0
        else -> index > 0
    }

    override fun next(): Any = when (type) {
        0 -> descriptor.getElementDescriptor(descriptor.elementsCount - index--)
        else -> descriptor.getElementName(descriptor.elementsCount - index--)
    }
}

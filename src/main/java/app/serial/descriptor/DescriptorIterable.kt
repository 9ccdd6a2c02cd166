/*
 * Yields a descriptor's element descriptors when type is 0, otherwise its element names, with a
 * fresh DescriptorIterator on each call.
 */
package app.serial.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor

class DescriptorIterable(
    private val descriptor: Descriptor,
    private val type: Int,
) : Iterable<Any> {
    override fun iterator() = when (type) {
        0 -> DescriptorIterator(descriptor, 0)
        else -> DescriptorIterator(descriptor, 1)
    }
}

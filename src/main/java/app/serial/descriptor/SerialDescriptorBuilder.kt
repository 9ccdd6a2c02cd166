/*
 * Collects a descriptor's elements in parallel lists, one entry per addElement call at the same
 * index in each list, for PluginGeneratedSerialDescriptor to copy. The serialName parameter is not
 * stored.
 */
package app.serial.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor

class SerialDescriptorBuilder(
    serialName: String,
) {
    val elementNames = ArrayList<String>()
    val elementNameSet = HashSet<String>()
    val elementDescriptors = ArrayList<Descriptor>()
    val elementAnnotations = ArrayList<List<Annotation>>()
    val elementOptionals = ArrayList<Boolean>()
    var annotations: List<Annotation> = emptyList()

    fun addElement(
        elementName: String,
        descriptor: Descriptor,
    ) {
        val currentAnnotations: List<Annotation> = emptyList()
        // A duplicate name throws IllegalArgumentException before any list changes, so the lists
        // stay aligned.
        require(elementNameSet.add(elementName)) { "Element with name '$elementName' is already registered" }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(currentAnnotations)
        elementOptionals.add(false)
    }
}

/*
 * Turns a SerialDescriptorBuilder's lists into a fixed descriptor. The lists are copied into
 * arrays at construction, so later builder changes don't reach it. Element lookups are array reads
 * by index, or go by name through a name-to-index map. The descriptor is never nullable or inline.
 * Equality compares serial name, type parameters, element count and each element's child serial
 * name and kind, while the hash uses only the type parameters.
 */
package app.serial.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import kotlinx.serialization.descriptors.SerialKind as DescriptorKind
import app.common.AppUtils
import app.serial.internal.ElementNamesProvider

public class PluginGeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: DescriptorKind,
    override val elementsCount: Int,
    typeParameters: List<Descriptor>,
    builder: SerialDescriptorBuilder,
) : Descriptor, ElementNamesProvider {
    override val annotations: List<Annotation> = builder.annotations
    override val uniqueNames: Set<String> = builder.elementNames.toHashSet()
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<Descriptor> = builder.elementDescriptors.toTypedArray()
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional: BooleanArray = builder.elementOptionals.toBooleanArray()
    /**
     * The builder rejects duplicate names, so each name maps to exactly one index.
     */
    private val nameIndices: Map<String, Int> = elementNames.mapIndexed { i, name -> name to i }
        .toMap()
    private val typeParameterDescriptors: Array<Descriptor> = typeParameters.toTypedArray()

    /**
     * Computed once, on the first hashCode call. Equal descriptors have content-equal type
     * parameters, so their hashes match.
     */
    private val hashCodeLazy = lazy { typeParameterDescriptors.contentHashCode() }

    override val isNullable: Boolean get() = false

    override val isInline: Boolean
        get() = false

    // -3 marks a name that belongs to no element
    override fun getElementIndex(name: String): Int = nameIndices[name] ?: -3

    /**
     * toString and equals read indices 0 until elementsCount, so that count must not exceed the
     * number of builder elements.
     */
    override fun toString(): String = (0 until elementsCount).joinToString(prefix = "$serialName(", separator = ", ", postfix = ")") { i ->
        "${getElementName(i)}: ${getElementDescriptor(i).serialName}"
    }

    override fun getElementName(index: Int) = elementNames[index]

    override fun isElementOptional(index: Int) = elementOptional[index]

    override fun getElementAnnotations(index: Int) = elementAnnotations[index]

    override fun getElementDescriptor(index: Int) = elementDescriptors[index]

    override fun equals(other: Any?): Boolean {
        return when {
        this === other -> true
        other !is PluginGeneratedSerialDescriptor -> false
        serialName != other.serialName -> false
        !typeParameterDescriptors.contentEquals((other as PluginGeneratedSerialDescriptor).typeParameterDescriptors) -> false
        elementsCount != other.elementsCount -> false
        else -> {
            var i = 0
            val count = elementsCount
            while (i < count) {
                // Children are compared only by serial name and kind, so equality doesn't descend
                // into the children's own elements.
                val hasElementDescriptorsEqual = getElementDescriptor(i).serialName == other
                    .getElementDescriptor(i).serialName
                if (
                    !hasElementDescriptorsEqual ||
                    getElementDescriptor(i).kind != other.getElementDescriptor(i).kind
                ) {
                    return false
                }
                i++
            }
            true
        }
        }
    }

    override fun hashCode(): Int = hashCodeLazy.value
}

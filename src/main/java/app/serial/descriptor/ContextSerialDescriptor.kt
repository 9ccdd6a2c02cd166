/*
 * Wraps a PluginGeneratedSerialDescriptor and passes every element query through to it, changing
 * only the serial name, which gains the class's simple name in angle brackets: "Box" with Int
 * becomes "Box<Int>". Two wrappers are equal only when both the wrapped descriptor and kClass
 * match.
 */
package app.serial.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import kotlinx.serialization.descriptors.SerialKind as DescriptorKind
import kotlin.reflect.KClass

class ContextSerialDescriptor(
    original: PluginGeneratedSerialDescriptor,
    private val kClass: KClass<*>,
) : Descriptor {
    private val original: Descriptor = original

    /**
     * An anonymous class has no simple name, so the suffix then reads null.
     */
    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"

    override val isNullable: Boolean get() = original.isNullable

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override val kind: DescriptorKind
        get() = original.kind

    override val elementsCount: Int
        get() = original.elementsCount

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override val annotations: List<Annotation>
        get() = original.annotations

    override fun getElementDescriptor(index: Int): Descriptor = original.getElementDescriptor(index)

    override val isInline: Boolean
        get() = original.isInline

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun equals(other: Any?): Boolean {
        val another = other as? ContextSerialDescriptor ?: return false
        return original == another.original && another.kClass == kClass
    }

    /**
     * Equal instances share an equal original, hence an equal serial name and kClass, so their
     * hashes agree.
     */
    override fun hashCode(): Int = kClass.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}

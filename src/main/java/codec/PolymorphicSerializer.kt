/*
 * Describes values of an open class hierarchy rooted at baseClass as a two-element structure: a
 * string "type", then a contextual "value" whose name carries the base class's simple name.
 * Encoding and decoding are inherited from AbstractPolymorphicSerializer.
 */
package codec

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import core.AbstractPolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
public class PolymorphicSerializer<T : Any>(public val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {

    public val serializersModule: List<Annotation> = emptyList()

    /**
     * The descriptor is built on first access and then cached. PUBLICATION lets concurrent threads
     * each build it, but only the first result is kept. For example, a baseClass named Shape gives
     * a value element named kotlinx.serialization.Polymorphic<Shape>.
     */
    override val descriptor: Descriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN
        ) {
            element("type", String.serializer().descriptor)
            element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + baseClass.simpleName + '>',
                    SerialKind.CONTEXTUAL
                )
            )
        }
    }

    public override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
    }
}

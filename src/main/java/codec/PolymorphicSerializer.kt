package codec

import codec.builtins.serializer
import core.AbstractPolymorphicSerializer
import app.serial.descriptor.Descriptor
import descriptors.PolymorphicKind
import descriptors.SerialKind
import descriptors.buildSerialDescriptor
import kotlin.reflect.KClass

public class PolymorphicSerializer<T : Any>(public val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {

    public val serializersModule: List<Annotation> = emptyList()

    /**
     * PUBLICATION lets racing threads each build the descriptor and keeps only the first result,
     * so building it must stay free of side effects.
     */
    override val descriptor: Descriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN
        ) {
            element("type", String.serializer().descriptor)
            // This element's name embeds baseClass.simpleName, which becomes "null" for classes
            // that have no simple name.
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

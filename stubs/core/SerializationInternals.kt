// Stand-ins for kotlinx.serialization internals the copied codec classes use: AbstractPolymorphicSerializer (its constructor is internal) and the serializer caches of SerializersCache.kt.
package core

import kotlinx.serialization.descriptors.SerialDescriptor

/** The polymorphic serializers' base: they describe their shape with [descriptor]. */
abstract class AbstractPolymorphicSerializer<T : Any> {
    abstract val descriptor: SerialDescriptor
}

/** Whether java.lang.ClassValue is present, so the caches may key on it. */
object CacheSettings {
    @JvmField
    val enabled: Boolean = try {
        Class.forName("java.lang.ClassValue")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}

/** A serializer cache: [kind] 0 keys on ClassValue, 1 on a concurrent map; [creator] makes the missing entries. */
class SerializerCache(@JvmField val kind: Int, @JvmField val creator: Any)

/** The cache of serializers of parametrized classes, with the same [kind] values. */
class ParametrizedSerializerCache(@JvmField val creator: Any, @JvmField val kind: Int)

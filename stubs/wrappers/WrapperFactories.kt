// Stand-in for the shared factory lambdas of kotlinx.serialization's parametrized serializer caches: a class and its type arguments give the class's serializer (nullable in the secondary form), or null.
package wrappers

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class)
object WrapperFactories {
    @JvmField
    val primaryWrapperCreator: (KClass<Any>, List<KType>) -> KSerializer<out Any?>? = { kClass, types ->
        try {
            EmptySerializersModule().serializer(kClass, types.map { serializer(it) }, false)
        } catch (e: SerializationException) {
            null
        }
    }

    @JvmField
    val secondaryWrapperCreator: (KClass<Any>, List<KType>) -> KSerializer<out Any?>? = { kClass, types ->
        try {
            EmptySerializersModule().serializer(kClass, types.map { serializer(it) }, true)
        } catch (e: SerializationException) {
            null
        }
    }
}

/*
 * Holds four process-wide serializer caches: two SerializerCache and two
 * ParametrizedSerializerCache, each wrapping a creator from UnitSingleton or WrapperFactories.
 * CacheSettings.enabled is read once, when the object is first initialized, and picks the integer
 * passed to every cache: 0 when it is true and 1 when it is false.
 */
package codec

import core.CacheSettings
import core.ParametrizedSerializerCache
import core.SerializerCache
import app.nav.UnitSingleton
import wrappers.WrapperFactories

object SerializerFactories {
    private val flag = CacheSettings.enabled
    private val enabled = CacheSettings.enabled
    val primaryFactory: SerializerCache = if (enabled) SerializerCache(0, UnitSingleton.primaryCreator) else SerializerCache(1, UnitSingleton.primaryCreator)
    val secondaryFactory: SerializerCache = if (enabled) SerializerCache(0, UnitSingleton.secondaryCreator) else SerializerCache(1, UnitSingleton.secondaryCreator)
    val primaryWrapper: ParametrizedSerializerCache = if (enabled) ParametrizedSerializerCache(WrapperFactories.primaryWrapperCreator, 0) else ParametrizedSerializerCache(WrapperFactories.primaryWrapperCreator, 1)
    val secondaryWrapper: ParametrizedSerializerCache = if (enabled) ParametrizedSerializerCache(WrapperFactories.secondaryWrapperCreator, 0) else ParametrizedSerializerCache(WrapperFactories.secondaryWrapperCreator, 1)
}

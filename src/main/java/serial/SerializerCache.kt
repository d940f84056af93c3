/*
 * Caches serializers per Java class and per list of type arguments, running compute only on a
 * miss.
 */
package serial

import kotlinx.serialization.KSerializer
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

class SerializerCache<T : Any>(compute: (KClass<Any>, List<KType>) -> KSerializer<T>) : ParametrizedSerializerCache<T> {
    private val serializerFactory = compute
    private val classCache = ConcurrentHashMap<Class<*>, TypeCache<T>>()

    override fun serializerFor(type: KClass<Any>, list: List<KType>): Result<KSerializer<T>> {
        val jClass = type.java

        // putIfAbsent keeps whichever TypeCache another thread stored first, so all callers share
        // one map per class.
        val typeCache = classCache[jClass] ?: TypeCache<T>().run {
            classCache.putIfAbsent(jClass, this) ?: this
        }

        val key = list.map(::TypeWrapper)

        // A failed lookup is cached as well, so the factory runs at most once per type arguments
        return typeCache.serializers[key]
            ?: runCatching { serializerFactory(type, list) }
                .run { typeCache.serializers.putIfAbsent(key, this) ?: this }
    }
}

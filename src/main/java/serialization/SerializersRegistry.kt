/*
 * Answers serializer lookups by class, by runtime subclass and by serialized name, overriding the
 * hooks of its base type. Each lookup checks a map keyed by class first and falls back to a
 * provider map. All five maps refer to one empty map seen through unchecked casts, so as
 * constructed every lookup misses and each method returns null.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

class SerializersRegistry : g6.a_2() {
    val classSerializers: Map<KClass<*>, SerializerFactory> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    val subclassSerializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>> =
        classSerializers as Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>

    @Suppress("UNCHECKED_CAST")
    val defaultSerializerProviders: Map<KClass<*>, Function1<*, SerializationStrategy<*>>> =
        subclassSerializers as Map<KClass<*>, Function1<*, SerializationStrategy<*>>>

    @Suppress("UNCHECKED_CAST")
    val namedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>> =
        defaultSerializerProviders as Map<KClass<*>, Map<String, KSerializer<*>>>

    @Suppress("UNCHECKED_CAST")
    val defaultDeserializerProviders: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?> =
        namedSerializers as Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> d(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? {
        // Only a registered factory yields a serializer, built fresh on each call;
        // typeArgumentsSerializers is never consulted.
        val factory = classSerializers[kClass]
        factory?.let { return it.createSerializer() as KSerializer<T> }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> f(baseClass: KClass<in T>, value: T): SerializationStrategy<T>? {
        // A value that is not an instance of baseClass gets no strategy, before any map is read.
        if (!baseClass.isInstance(value)) {
            return null
        }
        // An exact runtime-class match wins, and the default provider for baseClass is tried only
        // when that gives null.
        return subclassSerializers[baseClass]?.get(value::class) as SerializationStrategy<T>?
            ?: defaultSerializerProviders[baseClass]?.let { provider ->
                (provider as (T) -> SerializationStrategy<T>?).invoke(value)
            }
    }

    override fun e(serializedClassName: String?, baseClass: KClass<*>): DeserializationStrategy<*>? {
        // serializedClassName may be null and is used unchanged, both as the map key and as the
        // provider argument.
        return namedSerializers[baseClass]?.get(serializedClassName)
            ?: defaultDeserializerProviders[baseClass]?.invoke(serializedClassName)
    }
}

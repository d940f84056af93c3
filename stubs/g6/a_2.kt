// Stand-in for an obfuscated serializers-module base class (kotlinx-serialization's own
// SerializersModule is sealed); serialization.SerializersRegistry extends it and nothing calls it.
// Bare declaration of the three lookups the registry overrides.
package g6

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

abstract class a_2 {
    abstract fun <T : Any> d(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>?
    abstract fun <T : Any> f(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?
    abstract fun e(serializedClassName: String?, baseClass: KClass<*>): DeserializationStrategy<*>?
}

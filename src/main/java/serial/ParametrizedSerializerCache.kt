package serial

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Serializers per class and list of type arguments; a failure comes back as a failed Result. */
interface ParametrizedSerializerCache<T> {
    fun serializerFor(type: KClass<Any>, list: List<KType>): Result<KSerializer<T>>
}

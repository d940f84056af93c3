package serial

import kotlinx.serialization.KSerializer
import java.util.concurrent.ConcurrentHashMap

/** One class's serializers, keyed by its type arguments. */
class TypeCache<T> {
    val serializers = ConcurrentHashMap<List<TypeWrapper>, Result<KSerializer<T>>>()
}

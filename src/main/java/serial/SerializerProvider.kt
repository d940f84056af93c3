/*
 * Maps a class to a serializer for values of type T.
 */
package serial

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

interface SerializerProvider<T> {
    fun serializer(type: KClass<Any>): KSerializer<T>
}

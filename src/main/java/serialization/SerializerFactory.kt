/*
 * Declares a base type whose subclasses build a KSerializer on request.
 */
package serialization

import kotlinx.serialization.KSerializer

abstract class SerializerFactory {
    abstract fun createSerializer(): KSerializer<*>
}

/*
 * Holds one shared SerializersRegistry, created on first access to the object.
 */
package serialization

@Suppress("unused")
object SerializersHolder {
    val module = SerializersRegistry()
}

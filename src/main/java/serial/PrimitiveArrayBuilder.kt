package serial

/** Collects primitive values into an array of type [T]. */
abstract class PrimitiveArrayBuilder<T> {
    abstract var size: Int
    abstract fun ensureCapacity(requiredCapacity: Int)
    abstract fun toResult(): T
}

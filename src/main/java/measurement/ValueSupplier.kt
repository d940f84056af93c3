package measurement

/** Supplies a value on demand. */
interface ValueSupplier {
    fun get(): Any?
}

package app.overlay.touch

/**
 * Empty finalizer that subclasses cannot override.
 */
abstract class NoFinalizeBase {
    /**
     * It is not open, so Kotlin keeps subclasses from overriding it.
     */
    @Throws(Throwable::class)
    protected fun finalize() {}
}

package app.dialog

/**
 * Told by a showcase view that it was closed, so its queue can show the next one.
 */
interface QueueListener {
    fun onNext()
}

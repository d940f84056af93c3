// Stand-in for ExoPlayer's asynchronous MediaCodec callback (AsynchronousMediaCodecCallback), named
// only by an unreached library branch of androidx.room.AnimatorStartRunnable. Bare declaration.
package codec

class CodecCallback {
    val lock = Any()
    val shutDown = false
    var pendingFlushCount = 0L

    fun setInternalException(e: IllegalStateException): Unit = throw UnsupportedOperationException()

    fun flushInternal(): Unit = throw UnsupportedOperationException()
}

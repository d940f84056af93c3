package status

/**
 * The FramesHolder status codes and their names.
 */
object StatusNames {
    /** emptyFramesCount frames will follow */
    const val EMPTY_FRAMES = 1
    /** one frame: frameTime and singleFrame */
    const val SINGLE_FRAME = 2
    /** all frames have been rendered: listFrames */
    const val ALL_FRAMES = 3

    fun nameOf(status: Int): String = when (status) {
        EMPTY_FRAMES -> "EMPTY_FRAMES"
        SINGLE_FRAME -> "SINGLE_FRAME"
        ALL_FRAMES -> "ALL_FRAMES"
        else -> "UNKNOWN($status)"
    }
}

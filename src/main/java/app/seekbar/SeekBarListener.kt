package app.seekbar

/**
 * Listener for VideoSeekBar - allows to this lib communicate with video players' controller
 */
interface SeekBarListener
{
    /**
     * Fired when user touches the bar
     */
    fun onTouchDown()

    // Positions set by a drag or fling arrive through onPositionChanged with fromUser true.
    // Playback ticks pass false.
    fun onSeekEnd()

    /**
     * Fired when the bar reaches its end position while playing
     */
    fun onCompleted()

    /**
     * Called when the selected range has changed
     */
    fun onRangeChanged(from: Long,to: Long)

    /**
     * Called when bar's position has changed
     * @param fromUser Whether the position change is initiated by user
     * @param newPosition New position
     */
    fun onPositionChanged(fromUser: Boolean, newPosition: Long)
}

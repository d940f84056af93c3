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

    /**
     * Fired when the play/pause control is clicked
     */
    fun onPlayPauseClicked()

    /**
     * Fired when the bar reaches its end position while playing
     */
    fun onCompleted()

    /**
     * Called when the selected range has changed
     */
    fun onRangeChanged(from: Long,to: Long)

    /**
     * Called when bar's position has changed. Positions set by a drag or fling arrive with fromUser
     * true; playback ticks pass false.
     * @param fromUser Whether the position change is initiated by user
     * @param newPosition New position
     */
    fun onPositionChanged(fromUser: Boolean, newPosition: Long)
}

package media

/**
 * The view that holds the video surface, as VideoEditViewState.initVideoContainerLayoutParams
 * receives it.
 */
interface VideoContainer

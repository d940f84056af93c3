/*
 * Lifecycle notifications a player sends: start, stop, pause, resume.
 */
package media

interface PlaybackCallbacks {
  fun onStart()

  fun onStop()

  fun onPause()

  fun onResume()
}

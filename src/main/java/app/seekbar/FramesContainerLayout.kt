/*
 * A FrameLayout subclass that adds no behaviour and is built from a Context alone.
 */
package app.seekbar

import android.content.Context
import android.widget.FrameLayout

class FramesContainerLayout(context: Context) : FrameLayout(context)

package app.system

import android.graphics.Color
import java.util.Stack

/**
 * Badge colours for overlays: OverlayText pops one from available and keeps it in used until the
 * pool is refilled.
 */
object BadgeColorPool {
    val available = Stack<Int>().apply {
        addAll(
            listOf(
                Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71),
                Color.rgb(251, 140, 0), Color.rgb(142, 36, 170), Color.rgb(0, 172, 193),
                Color.rgb(253, 216, 53), Color.rgb(109, 76, 65)
            )
        )
        shuffle()
    }
    val used = Stack<Int>()
}

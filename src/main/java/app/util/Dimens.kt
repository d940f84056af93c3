package app.util

import android.content.res.Resources

/** dp to whole pixels with the screen density; needs no Context, so it works before onCreate. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

package app.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that shows a light gray background while it has no drawable
 */
internal class PlaceholderImageView(context: Context): AppCompatImageView(context, null, 0)
{
    private val placeholderColor = Color.LTGRAY

    public override fun onDraw(canvas: Canvas)
    {
        // The background is reset on every draw, so setting or clearing the drawable switches
        // between gray and transparent.
        if (drawable == null) {
            setBackgroundColor(placeholderColor)
            super.onDraw(canvas)
        } else {
            setBackgroundColor(Color.TRANSPARENT)
            super.onDraw(canvas)
        }
    }
}

package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.overlay.touch.OverlayDataMapper

/**
 * Binding base for R.layout.recycler_view_overlay_item: the badge, the overlay text (itemContent,
 * also bound as mboundView2) and its start and end times.
 */
abstract class BoundItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val mboundView1: ImageView,
    @JvmField val itemContent: AppCompatTextView,
    @JvmField val mboundView3: TextView,
    @JvmField val mboundView4: TextView
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    val mboundView2: TextView = itemContent

    @JvmField
    var mItem: OverlayDataMapper? = null

    init {
        // Each row tints its own badge, so the badge drawable must not share its state.
        mboundView1.background?.mutate()
    }

    abstract fun setItem(item: OverlayDataMapper?)
}

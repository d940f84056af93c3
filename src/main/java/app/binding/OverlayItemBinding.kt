/*
 * Binds one overlay entry's badge colour, text and start and end times onto a list row's views.
 * The constructor finds the views with mapBindings, then init clears their tags and calls
 * invalidateAll. Later, setItem or setVariable marks the row dirty and asks for a rebind.
 * executeBindings takes and zeroes the dirty flags under the lock and, if either flag bit is set,
 * writes every view from the current item. All access to mDirtyFlags is synchronized on the
 * binding, so a setter and a rebind pass never see a half-updated value.
 */
package app.binding

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.overlay.touch.OverlayDataMapper
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.R

class OverlayItemBinding private constructor(
    bindingComponent: DataBindingComponent?, rootView: View, bindings: Array<Any>
) : BoundItemBinding(
    bindingComponent, rootView,
    bindings[1] as ImageView,
    bindings[4] as AppCompatTextView,
    bindings[2] as TextView,
    bindings[3] as TextView
) {
    /**
     * init's invalidateAll() replaces this start value with the full-rebind bit before any pass.
     */
    var mDirtyFlags: Long = -1

    /**
     * There are six slots: slot 0 is the root layout, slots 1 to 4 hold the views passed to the
     * superclass, and slot 5 is the view with id dash from sViewsWithIds.
     */
    constructor(rootView: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, rootView,
        ViewDataBinding.mapBindings(
            bindingComponent, rootView,
            6, sIncludes, sViewsWithIds
        )
    )

    init {
        // Clears the tags that mapBindings used to find these views.
        mboundView1.setTag(null)
        mboundView2.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        mboundView3.setTag(null)
        mboundView4.setTag(null)
        setRootTag(rootView)
        invalidateAll()
    }

    override fun setItem(item: OverlayDataMapper?) {
        mItem = item
        synchronized(this) {
            // Bit 0x1 means the item changed; it is merged in, so a pending full-rebind bit 0x2 is
            // kept.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = mItem
        // Mask 0x3 covers both the item bit from setItem and the full-rebind bit from
        // invalidateAll, so either one refreshes all four views.
        if ((dirtyFlags and 0x3) != 0L) {
            mboundView1.background.setTint(item!!.badgeColor)
            if (item.text.isEmpty()) {
                // Overlays without text show an italic placeholder
                mboundView2.setTypeface(mboundView2.typeface, Typeface.ITALIC)
                mboundView2.setText(
                    mboundView2.context.getString(R.string.empty_overlay_recycler),
                    TextView.BufferType.SPANNABLE
                )
            } else {
                // Resets the style, so a row that showed the italic placeholder loses the italic
                // when it later shows real text.
                mboundView2.setTypeface(Typeface.create(mboundView2.typeface, Typeface.NORMAL))
                mboundView2.setText(item.text, TextView.BufferType.SPANNABLE)
            }
            mboundView3.text = AppPreferences.formatDuration(
                item.startTime
            )
            mboundView4.text = AppPreferences.formatDuration(
                item.endTime
            )
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only variable id 1, the same id that setItem notifies, is handled; any other id returns
     * false so the caller knows it was not set.
     */
    override fun setVariable(variable: Int, variableValue: Any?): Boolean {
        var variableSet = true
        if (1 == variable) {
            setItem(variableValue as OverlayDataMapper?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.dash, 5)
        }
    }

}

// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served by a registry):
// maps tagged/id'd views into binding slots and runs a binding's pending bindings.
package androidx.databinding

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding protected constructor(
    bindingComponent: DataBindingComponent?,
    val root: View,
    localFieldCount: Int
) {
    private var pendingRebind = false
    private var executingBindings = false
    private val handler = Handler(Looper.getMainLooper())
    private val rebindRunnable = Runnable {
        synchronized(this) { pendingRebind = false }
        executePendingBindings()
    }

    class IncludedLayouts

    protected abstract fun executeBindings()
    abstract fun invalidateAll()
    abstract fun hasPendingBindings(): Boolean
    protected abstract fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    abstract fun setVariable(variableId: Int, variable: Any?): Boolean

    protected fun setRootTag(view: View) {
        view.tag = this
    }

    /** Schedules one executePendingBindings on the main thread; further requests join it. */
    protected open fun requestRebind() {
        synchronized(this) {
            if (pendingRebind) return
            pendingRebind = true
        }
        handler.post(rebindRunnable)
    }

    fun executePendingBindings() {
        if (executingBindings) {
            requestRebind()
            return
        }
        if (!hasPendingBindings()) return
        executingBindings = true
        executeBindings()
        executingBindings = false
    }

    /** Nothing in this app registers a property callback, so there is nobody to tell. */
    fun notifyPropertyChanged(fieldId: Int) {}

    companion object {
        /**
         * Walks [root]: the root's "layout/<name>_<n>" tag, a "binding_<n>" tag or an id listed in
         * [viewsWithIds] puts a view into slot n; slots with no such view stay null.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun mapBindings(
            bindingComponent: DataBindingComponent?,
            root: View,
            numBindings: Int,
            includes: IncludedLayouts?,
            viewsWithIds: SparseIntArray?
        ): Array<Any> {
            val bindings = arrayOfNulls<Any>(numBindings)
            mapBindings(root, bindings, viewsWithIds, true)
            return bindings as Array<Any>
        }

        private fun mapBindings(view: View, bindings: Array<Any?>, viewsWithIds: SparseIntArray?, isRoot: Boolean) {
            val tag = view.tag as? String
            var index = -1
            if (isRoot && tag != null && tag.startsWith("layout")) {
                index = tag.substringAfterLast('_').toIntOrNull() ?: -1
            } else if (tag != null && tag.startsWith("binding_")) {
                index = tag.removePrefix("binding_").toInt()
            } else if (view.id != View.NO_ID && viewsWithIds != null) {
                index = viewsWithIds.get(view.id, -1)
            }
            if (index >= 0 && bindings[index] == null) bindings[index] = view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) mapBindings(view.getChildAt(i), bindings, viewsWithIds, false)
            }
        }
    }
}

// Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served): inflates a
// layout and hands the view to the app's DataBinderMapperImpl, which builds the layout's binding.
package androidx.databinding

import android.view.LayoutInflater
import android.view.ViewGroup

object DataBindingUtil {
    private var defaultComponent: DataBindingComponent? = null
    private val mapper = DataBinderMapperImpl()

    @JvmStatic
    fun getDefaultComponent(): DataBindingComponent? = defaultComponent

    @JvmStatic
    fun <T : ViewDataBinding> inflate(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean,
        bindingComponent: DataBindingComponent? = defaultComponent
    ): T {
        val view = inflater.inflate(layoutId, parent, attachToParent)
        // With attachToParent the inflater returns the parent; the new layout is its last child.
        val root = if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view
        @Suppress("UNCHECKED_CAST")
        return (mapper.getDataBinder(bindingComponent, root, layoutId)
            ?: throw IllegalArgumentException("No binding for layout " + inflater.context.resources.getResourceName(layoutId))) as T
    }
}

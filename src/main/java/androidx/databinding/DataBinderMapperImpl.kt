package androidx.databinding

import android.view.View
import app.binding.OverlayItemBinding
import app.binding.ProjectItemBinding
import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * What the data-binding compiler would generate for this app: the binding class of each data-bound
 * layout.
 */
class DataBinderMapperImpl {
    fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        return when (layoutId) {
            R.layout.recycler_view_project_item -> ProjectItemBinding(view, bindingComponent)
            R.layout.recycler_view_overlay_item -> OverlayItemBinding(view, bindingComponent)
            else -> null
        }
    }
}

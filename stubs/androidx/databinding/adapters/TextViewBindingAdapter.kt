// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding runtime, not
// served): sets a TextView's text only when it differs, as bound text does.
package androidx.databinding.adapters

import android.widget.TextView

object TextViewBindingAdapter {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val oldText = view.text
        if (text == oldText || (text == null && oldText.isEmpty())) return
        view.text = text
    }
}

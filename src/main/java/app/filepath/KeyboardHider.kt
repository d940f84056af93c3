/*
 * On the first window-focus gain, passes the stored text field to AppPreferences.hideKeyboard,
 * then removes itself from that field's ViewTreeObserver so later focus changes no longer reach
 * it.
 */
package app.filepath

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import app.system.AppPreferences

class KeyboardHider(text: EditText) : ViewTreeObserver.OnWindowFocusChangeListener {
    @JvmField
    val mEditText: View = text

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            AppPreferences.hideKeyboard(mEditText)
            mEditText.viewTreeObserver.removeOnWindowFocusChangeListener(this)
        }
    }
}

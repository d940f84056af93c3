/*
 * Listener told which subtitle view's delete control was clicked.
 */
package app.dialog

import android.view.View

interface OnDeleteClickListener {
    fun onDeleteClick(subtitleView: View)
}

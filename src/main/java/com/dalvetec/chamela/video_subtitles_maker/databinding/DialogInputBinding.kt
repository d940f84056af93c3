/*
 * Binds the input dialog's layout: inflate builds it and hands over its text field and OK and
 * cancel buttons.
 */
package com.dalvetec.chamela.video_subtitles_maker.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalvetec.chamela.video_subtitles_maker.R

/** View binding of R.layout.dialog_input. */
class DialogInputBinding(
    val root: LinearLayout,
    val inputField: EditText,
    val okButton: Button,
    val cancelButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DialogInputBinding {
            // parent only supplies layout params because attachToRoot is false, and the dialog
            // adds the root itself; parent may be null.
            val root = inflater.inflate(R.layout.dialog_input, parent, false) as LinearLayout
            return DialogInputBinding(
                root, root.findViewById(R.id.input_field),
                root.findViewById(R.id.input_ok_btn), root.findViewById(R.id.input_cancel_btn)
            )
        }
    }
}

/*
 * Builds an AlertDialog around a single EditText, shows it, and returns it. Once the dialog is
 * shown, the positive button's click listener is replaced, so confirming runs the callback and
 * closes the dialog only when it returns true. Cancel, back and outside touches close the dialog
 * directly, and every close, confirmed or not, ends in onDismiss.
 */
package com.quaronia.finevideo.utils

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** Small dialogs built in code. */
object DialogUtils {

    interface InputCallback {
        /** Gets the text entered; the dialog closes only when this returns true. */
        fun onConfirm(newName: String?): Boolean

        fun onDismiss()
    }

    /** A one-line text input that starts with [text]. */
    fun showInputDialog(context: Context, text: String?, callback: InputCallback): AlertDialog {
        val input = EditText(context).apply {
            setSingleLine()
            setText(text)
            // Puts the cursor after the starting text.
            setSelection(length())
        }
        // The buttons still appear with null listeners, and a click on one closes the dialog by
        // default until its listener is replaced.
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { callback.onDismiss() }
            .create()
        // getButton gives no button until the dialog is shown, which is why this runs in the show
        // listener.
        dialog.setOnShowListener {
            // Set here rather than on the builder, so that a refused text keeps the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (callback.onConfirm(input.text.toString())) dialog.dismiss()
            }
        }
        dialog.show()
        return dialog
    }
}

/*
 * Wraps Toast: each show() makes a new short toast with the given text and shows it centred with
 * no offset, using the context passed in.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/** A short message shown in the middle of the baby-prediction screens. */
class BabyPredictToast(private val context: Context) {

    fun show(text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}

/*
 * Setting filePath decodes the file and hands the bitmap to the crop view, which fits it to the
 * whole view; clipRect reports the view's size at the moment it is read.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

/** A photo from [filePath] that the user moves and zooms inside [clipRect], the part that is exported. */
class PhotoImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CopeImageView(context, attrs) {

    var filePath: String? = null
        set(value) {
            field = value
            // A null path, or a file that fails to decode, keeps the previous picture even though
            // filePath changes.
            value?.let { android.graphics.BitmapFactory.decodeFile(it) }?.let { setImageFromFilePath(it) }
        }

    /** The exported part of the view: all of it. */
    val clipRect: Rect get() = Rect(0, 0, width, height)
}

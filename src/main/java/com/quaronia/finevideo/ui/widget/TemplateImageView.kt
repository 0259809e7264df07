/*
 * Draws in template units: onDraw scales the canvas by the view width over templateWidth, then
 * applies baseMatrix and extraMatrix in turn. fitToTemplate rebuilds baseMatrix whenever the
 * picture or either template side changes, centre-cropping the picture to the template, so the
 * order of the three setters does not matter. extraMatrix is only read in this class.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture laid on a template of [templateWidth] x [templateHeight]: [baseMatrix] fits the
 * picture from [filePath] to the template, [extraMatrix] holds the user's own move and zoom.
 * The view draws the template scaled to its width.
 */
class TemplateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var filePath: String? = null
        set(value) {
            field = value
            setImageBitmap(value?.let { android.graphics.BitmapFactory.decodeFile(it) })
            fitToTemplate()
        }
    var templateWidth = 0f
        set(value) { field = value; fitToTemplate() }
    var templateHeight = 0f
        set(value) { field = value; fitToTemplate() }
    val baseMatrix = Matrix()
    val extraMatrix = Matrix()

    private fun fitToTemplate() {
        val picture = drawable ?: return
        // Without a picture or a templateWidth, baseMatrix keeps its last value.
        if (picture.intrinsicWidth <= 0 || templateWidth <= 0f) return
        // For a 1080x1920 template and a 1000x1000 picture, scale is max(1.08, 1.92) = 1.92. The
        // offsets are x = (1080 - 1920) / 2 = -420 and y = 0.
        val scale = maxOf(templateWidth / picture.intrinsicWidth, templateHeight / picture.intrinsicHeight)
        baseMatrix.setScale(scale, scale)
        baseMatrix.postTranslate(
            (templateWidth - picture.intrinsicWidth * scale) / 2,
            (templateHeight - picture.intrinsicHeight * scale) / 2
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val picture = drawable ?: return
        // Without a template size, drawing falls back to the plain image view.
        if (templateWidth <= 0f) return super.onDraw(canvas)
        canvas.save()
        // View pixels per template unit: a 540 px wide view over a 1080 template draws at 0.5.
        val toView = width / templateWidth
        canvas.scale(toView, toView)
        canvas.concat(baseMatrix)
        canvas.concat(extraMatrix)
        // The bounds are the picture's own size, because the matrices alone place it.
        picture.setBounds(0, 0, picture.intrinsicWidth, picture.intrinsicHeight)
        picture.draw(canvas)
        canvas.restore()
    }
}

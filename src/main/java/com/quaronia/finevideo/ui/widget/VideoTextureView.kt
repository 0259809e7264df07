/*
 * Keeps a center-crop transform on the texture. The transform is worked out again whenever the
 * caller sets the video size or the view's size changes, and none is applied until both sizes are
 * known and positive.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

/** A texture view that fills itself with its video, cropping what overflows and keeping its proportions. */
class VideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {

    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        applyCrop()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyCrop()
    }

    private fun applyCrop() {
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) return
        // The larger ratio makes the video cover both axes; for example, a 1080x1920 video in a
        // 1080x1080 view gives a scale of 1.
        val scale = maxOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        val matrix = Matrix()
        // The texture is stretched to the view by default, so each axis is scaled by the scaled
        // video size over the view size, about the centre. In the example, x stays 1 and y becomes
        // 1920/1080, which crops the top and bottom.
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f)
        setTransform(matrix)
    }
}

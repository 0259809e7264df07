/*
 * Measures the video view to exactly the size its parent offers and ignores the video's own
 * proportions, so the picture is stretched to fill the view.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

/** A template's preview video, stretched over all the room it is given. */
class TemplatePreviewVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize takes the spec's size for AT_MOST and EXACTLY, and falls back to the
        // suggested minimum only for UNSPECIFIED.
        setMeasuredDimension(
            View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }
}

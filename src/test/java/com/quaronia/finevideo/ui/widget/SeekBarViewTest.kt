/*
 * Lays out a SeekBarView at 1000 by 100, sets progress 30 and draws it once. It then sends a press
 * at the thumb's x and a 10 px drag to the right. The checks are that the value rose by a small
 * amount and that the listener got the final value exactly once.
 */
package com.quaronia.finevideo.ui.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The image editor's material-rotate slider. */
@RunWith(RobolectricTestRunner::class)
class SeekBarViewTest {
    @Test
    fun a_small_drag_from_a_set_value_moves_the_thumb_and_reports_the_new_value() {
        val bar = SeekBarView(Robolectric.buildActivity(Activity::class.java).setup().get())
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 100)
        bar.setProgress(30)
        // The draw runs before progressPosition is read, so the thumb's x is taken after a full
        // measure, layout and draw at 30.
        bar.draw(Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)))
        val reported = mutableListOf<Int>()
        bar.setProgressListener { reported += it }
        val x = bar.progressPosition

        // Presses at the thumb's x, halfway down the 100 px height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50f, 0))
        // A move 20 ms later, 10 px to the right at the same height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + 10, 50f, 0))

        // The range accepts any value from one to ten steps above 30, without pinning the exact
        // pixel-to-value mapping. The message shows the actual progress.
        assertTrue("progress ${bar.progress}", bar.progress in 31..40)
        // The list holds exactly one entry, the final progress, so the press alone reported
        // nothing.
        assertEquals(listOf(bar.progress), reported)
    }
}

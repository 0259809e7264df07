/*
 * Places a 1000 by 1000 ElementContainerView in an activity, then adds and selects a 200 by 200
 * ImageViewElement whose bounds cover the container. A two-finger gesture is fed straight to
 * onTouchEvent. The checks are that the element's scale follows the change in finger span and its
 * rotation follows the change in the angle between the fingers.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ImageViewElement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElementContainerViewTest {

    /**
     * Builds one MotionEvent with a finger pointer for each point, ids 0 up to n minus 1. Pressure
     * and size are 1, and the down time equals the event time.
     */
    private fun event(action: Int, vararg points: Pair<Float, Float>): MotionEvent {
        val properties = Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second; pressure = 1f; size = 1f } }
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun twoFingersOnTheSelectedPictureScaleAndRotateIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = ElementContainerView(activity)
        activity.setContentView(container)
        container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1000, 1000)
        val element = ImageViewElement(activity, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), 200, 200, true)
        container.addElement(element, true)
        container.selectElement(element)
        // Bounds cover the whole container, so the gesture's points fall inside the area the
        // element works in.
        element.updateBounds(android.graphics.Rect(0, 0, 1000, 1000))

        // Fingers 100 px apart side by side, then 200 px apart one above the other: twice the
        // span, turned a quarter clockwise.
        container.onTouchEvent(event(MotionEvent.ACTION_DOWN, 450f to 500f))
        // POINTER_DOWN is combined with pointer index 1 shifted into the action, marking the
        // second finger; both positions are listed.
        container.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450f to 500f, 550f to 500f))
        // Worked numbers: the fingers go from vector (100, 0) to (0, 200). The span grows from 100
        // to 200, giving scale 2. The angle goes from 0 to 90 degrees, clockwise because screen y
        // points down.
        container.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500f to 400f, 500f to 600f))

        // Both checks allow a tolerance of 0.01.
        assertEquals(2f, element.scale, 0.01f)
        assertEquals(90f, element.rotation, 0.01f)
    }
}

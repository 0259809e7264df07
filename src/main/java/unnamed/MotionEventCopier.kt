/*
 * Tries to copy a MotionEvent by looking up and invoking a copy method on MotionEvent through
 * reflection. If the lookup or the call fails, the error is printed and the original event,
 * possibly null, is returned unchanged.
 */
package unnamed

import android.view.MotionEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object MotionEventCopier {
    fun copy(motionEvent: MotionEvent?): MotionEvent? {
        var motionEvent = motionEvent
        var copyMethod: Method? = null
        try {
            copyMethod = MotionEvent::class.java.getMethod("copy")
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        try {
            if (copyMethod != null) motionEvent = copyMethod.invoke(motionEvent) as MotionEvent
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return motionEvent
    }
}

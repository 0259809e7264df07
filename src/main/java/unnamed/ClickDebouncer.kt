/*
 * Wraps view click listeners so a handler runs only if enough time has passed since the last click
 * on any view, since lastClickTime is one shared top-level value, and reports every click to
 * Sensors Data auto-tracking.
 */
package unnamed

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

var lastClickTime: Long = 0

/**
 * 防重复点击
 **/
@SensorsDataInstrumented
fun debouncedClick(interval: Long, onClick: (View) -> Unit, v: View) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime >= interval) {
        // 执行点击操作
        onClick(v)
    }
    // This is set even for dropped clicks: with an interval of 1000, taps at 0, 600 and 1200 ms
    // run only the first, because each gap is under 1000.
    lastClickTime = currentTime
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
}

/**
 * 点击防抖拓展方法
 *
 * @param interval 防抖间隔
 * @param onClick 点击方法
 */
fun View.setDebouncedClickListener(interval: Long = 1000, onClick: (View) -> Unit) {
    setOnClickListener { view ->
        debouncedClick(interval, onClick = onClick, v = view)
    }
}

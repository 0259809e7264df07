package unnamed

import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils

/**
 * 广告播放时盖在最上层页面上的提示窗口，按 key 管理：同一 key 只有一个，remove 时移除。
 */
object AdTipManager {
    private val tips = HashMap<String, Pair<WindowManager, View>>()
    private val reasons = HashMap<String, String>()

    @JvmStatic
    fun show(key: String, view: View, params: WindowManager.LayoutParams) {
        remove(key)
        val activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing) return
        val windowManager = activity.windowManager
        try {
            windowManager.addView(view, params)
            tips[key] = windowManager to view
        } catch (e: RuntimeException) {
            AdLog.e("AdTipManager", "提示窗口添加失败：" + e.message)
        }
    }

    @JvmStatic
    fun remove(key: String) {
        reasons.remove(key)
        val tip = tips.remove(key) ?: return
        try {
            tip.first.removeViewImmediate(tip.second)
        } catch (e: RuntimeException) {
            AdLog.e("AdTipManager", "提示窗口移除失败：" + e.message)
        }
    }

    /** 记下 key 的提示因何显示（广告还没关闭），直到 remove。 */
    @JvmStatic
    fun track(reason: String, key: String) {
        reasons[key] = reason
        AdLog.d("AdTipManager", "广告未关闭，提示[$key]：$reason")
    }
}

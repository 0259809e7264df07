package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/** Withdrawing the privacy agreement: the app may no longer run, so every screen closes. */
object PrivacyWithdrawHelper {
    @JvmStatic
    fun onActivityStart(activity: Activity?) {
        if (activity == null) return
        ActivityUtils.finishAllActivities()
    }
}

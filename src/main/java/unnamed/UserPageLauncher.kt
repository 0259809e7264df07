/*
 * Opens the feedback screen by class name; both list entries open the privacy policy through
 * AgreementNavigator.
 */
package unnamed

import android.app.Activity
import android.content.Intent

/**
 * 用户相关页面：意见反馈（评分弹窗里的吐槽、登录后继续反馈），个人信息收集清单与第三方 SDK 清单（隐私政策里的两部分）
 */
object UserPageLauncher {
    private const val FEEDBACK_ACTIVITY = "com.quaronia.finevideo.ui.activity.FeedbackActivity"

    @JvmStatic
    fun launch(activity: Activity) {
        // startActivity throws ActivityNotFoundException if no such activity is declared.
        activity.startActivity(Intent().setClassName(activity, FEEDBACK_ACTIVITY))
    }

    @JvmStatic
    fun launchUserInfoList(activity: Activity?) = openPrivacyPolicy(activity)

    @JvmStatic
    fun launchThirdPartySdkInfo(activity: Activity?) = openPrivacyPolicy(activity)

    private fun openPrivacyPolicy(activity: Activity?) {
        activity ?: return
        // A null activity or no registered navigator opens nothing.
        ServiceLoader.get(AgreementNavigator::class.java)?.openPrivacyPolicy(activity)
    }
}

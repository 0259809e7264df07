// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/activity_setting.xml
// that SettingActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.quaronia.finevideo.R

/**
 * Each getter repeats findViewById on every read, and !! throws NullPointerException when the id
 * is absent. Call them only after the content view that holds these ids has been set.
 */
inline val Activity.ll_bind_phone: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bind_phone)!!
/**
 * Typed as plain View, so only View members such as setVisibility are available without a cast,
 * and any widget with this id matches.
 */
inline val Activity.line_bind_phone: View get() = findViewById<View>(R.id.line_bind_phone)!!
inline val Activity.ll_bind_wechat: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bind_wechat)!!
inline val Activity.tv_wechat_bind_status: TextView get() = findViewById<TextView>(R.id.tv_wechat_bind_status)!!
inline val Activity.iv_bind_wechat_more: ImageView get() = findViewById<ImageView>(R.id.iv_bind_wechat_more)!!
inline val Activity.line_bind_wechat: View get() = findViewById<View>(R.id.line_bind_wechat)!!
inline val Activity.ll_clear_cache: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_clear_cache)!!
inline val Activity.tv_cache_size: TextView get() = findViewById<TextView>(R.id.tv_cache_size)!!
/**
 * Declared as the platform android.widget.Switch, so the view under this id must be that class or
 * a subclass.
 */
inline val Activity.sb_export_720p: Switch get() = findViewById<Switch>(R.id.sb_export_720p)!!
inline val Activity.ll_wallpaper_float_ball_switcher: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_wallpaper_float_ball_switcher)!!
/**
 * Same type rule as sb_export_720p: the layout's view must be an android.widget.Switch.
 */
inline val Activity.sb_wallpaper_float_ball: Switch get() = findViewById<Switch>(R.id.sb_wallpaper_float_ball)!!
inline val Activity.ll_feedback: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_feedback)!!
inline val Activity.ll_assess: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_assess)!!
inline val Activity.ll_contact_us: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_contact_us)!!
inline val Activity.ll_user_protocol: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_user_protocol)!!
inline val Activity.ll_privacy: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_privacy)!!
inline val Activity.ll_payment_agreement: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_payment_agreement)!!
inline val Activity.ll_auto_renewal_agreement: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_auto_renewal_agreement)!!
/**
 * tv_version_check, tv_version_name and iv_new_version are three separate lookups, so updating all
 * three walks the view tree three times.
 */
inline val Activity.tv_version_check: TextView get() = findViewById<TextView>(R.id.tv_version_check)!!
inline val Activity.tv_version_name: TextView get() = findViewById<TextView>(R.id.tv_version_name)!!
inline val Activity.iv_new_version: ImageView get() = findViewById<ImageView>(R.id.iv_new_version)!!
/**
 * The test switcher row, its text and its line are found independently, and each resolves only by
 * its own id.
 */
inline val Activity.ll_test_switcher: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_test_switcher)!!
inline val Activity.tv_test_switcher: TextView get() = findViewById<TextView>(R.id.tv_test_switcher)!!
inline val Activity.line_test_switcher: View get() = findViewById<View>(R.id.line_test_switcher)!!
/**
 * ll_account_cancellation and the line below it are separate views; each needs its own visibility
 * change.
 */
inline val Activity.ll_account_cancellation: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_account_cancellation)!!
inline val Activity.line_under_account_cancellation: View get() = findViewById<View>(R.id.line_under_account_cancellation)!!
inline val Activity.tv_helpful_msg: TextView get() = findViewById<TextView>(R.id.tv_helpful_msg)!!
inline val Activity.btn_logout: TextView get() = findViewById<TextView>(R.id.btn_logout)!!
/**
 * Resolved through the activity window, so it finds the title in an included toolbar as long as
 * the id is in the activity's view tree.
 */
inline val Activity.tv_toolbar_title: TextView get() = findViewById<TextView>(R.id.tv_toolbar_title)!!

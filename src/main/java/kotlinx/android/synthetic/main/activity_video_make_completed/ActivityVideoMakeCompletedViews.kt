// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/activity_video_make_completed.xml
// that VideoMakeCompletedActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_video_make_completed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each property runs findViewById on every read and throws NullPointerException through !! when
 * the activity's current layout lacks the id. Store a result in a local when using it repeatedly.
 */
inline val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
inline val Activity.iv_call_home: ImageView get() = findViewById<ImageView>(R.id.iv_call_home)!!
inline val Activity.iv_toolbar_more: ImageView get() = findViewById<ImageView>(R.id.iv_toolbar_more)!!
/**
 * refresh_layout is also declared in the fragment_creation and fragment_video_list packages, with
 * different receivers; the import decides which one is called.
 */
inline val Activity.refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
inline val Activity.app_layout: AppBarLayout get() = findViewById<AppBarLayout>(R.id.app_layout)!!
/**
 * Declared as RelativeLayout; only cv_make_completed below is typed as CardView.
 */
inline val Activity.cv_make_completed_container: RelativeLayout get() = findViewById<RelativeLayout>(R.id.cv_make_completed_container)!!
inline val Activity.cv_make_completed: CardView get() = findViewById<CardView>(R.id.cv_make_completed)!!
/**
 * Same name, receiver and type as video_view in the actvity_full_start package. Importing both
 * into one file makes the name ambiguous.
 */
inline val Activity.video_view: DesPlayView get() = findViewById<DesPlayView>(R.id.video_view)!!
inline val Activity.iv_water_mark: ImageView get() = findViewById<ImageView>(R.id.iv_water_mark)!!
inline val Activity.iv_water_mark_tip: ImageView get() = findViewById<ImageView>(R.id.iv_water_mark_tip)!!
inline val Activity.gv_dialog_process: ImageView get() = findViewById<ImageView>(R.id.gv_dialog_process)!!
inline val Activity.iv_export: ImageView get() = findViewById<ImageView>(R.id.iv_export)!!
/**
 * The seven share icons are separate ImageView lookups, so wiring a listener to each walks the
 * view tree seven times.
 */
inline val Activity.iv_share_wechat: ImageView get() = findViewById<ImageView>(R.id.iv_share_wechat)!!
inline val Activity.iv_share_pyq: ImageView get() = findViewById<ImageView>(R.id.iv_share_pyq)!!
inline val Activity.iv_share_qq: ImageView get() = findViewById<ImageView>(R.id.iv_share_qq)!!
inline val Activity.iv_share_weibo: ImageView get() = findViewById<ImageView>(R.id.iv_share_weibo)!!
inline val Activity.iv_share_douyin: ImageView get() = findViewById<ImageView>(R.id.iv_share_douyin)!!
inline val Activity.iv_share_kuaishou: ImageView get() = findViewById<ImageView>(R.id.iv_share_kuaishou)!!
inline val Activity.iv_share_more: ImageView get() = findViewById<ImageView>(R.id.iv_share_more)!!
inline val Activity.tv_export_save_tip: TextView get() = findViewById<TextView>(R.id.tv_export_save_tip)!!
inline val Activity.tv_export_tip: TextView get() = findViewById<TextView>(R.id.tv_export_tip)!!
inline val Activity.iv_cant_find_creation: ImageView get() = findViewById<ImageView>(R.id.iv_cant_find_creation)!!
inline val Activity.iv_cant_find_creation2: ImageView get() = findViewById<ImageView>(R.id.iv_cant_find_creation2)!!
/**
 * Typed as plain View, so only View members are available without a cast.
 */
inline val Activity.line_bottom: View get() = findViewById<View>(R.id.line_bottom)!!
inline val Activity.tv_like: TextView get() = findViewById<TextView>(R.id.tv_like)!!
inline val Activity.rv_bottom: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_bottom)!!

// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/fragment_video_list.xml
// that VideoClassifyActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.fragment_video_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * These extend Activity, so they search the whole activity window. When several views share an id
 * such as refresh_layout, findViewById returns the first one it meets.
 */
inline val Activity.refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
inline val Activity.video_list: RecyclerView get() = findViewById<RecyclerView>(R.id.video_list)!!
inline val Activity.btn_scroll_top: ImageView get() = findViewById<ImageView>(R.id.btn_scroll_top)!!

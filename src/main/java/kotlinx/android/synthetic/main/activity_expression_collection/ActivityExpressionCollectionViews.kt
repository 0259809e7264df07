// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/activity_expression_collection.xml
// that ExpressionCollectionActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_expression_collection

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R

/**
 * Each property calls findViewById on every read, with no caching. The !! throws
 * NullPointerException when the activity's current view tree lacks the id.
 */
inline val Activity.tab_layout: TabLayout get() = findViewById<TabLayout>(R.id.tab_layout)!!
inline val Activity.vp_video_list: ViewPager get() = findViewById<ViewPager>(R.id.vp_video_list)!!
inline val Activity.iv_hover_ad: ImageView get() = findViewById<ImageView>(R.id.iv_hover_ad)!!

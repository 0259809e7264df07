// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/activity_select_pic.xml
// that SelectPicActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_select_pic

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.CoordinatorLinearLayout
import com.quaronia.finevideo.ui.widget.CoordinatorRecyclerView

/**
 * Every property here finds its view by id on each read, and !! throws NullPointerException when
 * the current layout lacks that id.
 */
inline val Activity.tv_pic_floder: TextView get() = findViewById<TextView>(R.id.tv_pic_floder)!!
inline val Activity.tv_confirm: TextView get() = findViewById<TextView>(R.id.tv_confirm)!!
/**
 * The declared widget type must be the class, or a supertype of the class, that the layout uses
 * under this id.
 */
inline val Activity.coordinator_layout: CoordinatorLinearLayout get() = findViewById<CoordinatorLinearLayout>(R.id.coordinator_layout)!!
inline val Activity.fl_content: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_content)!!
inline val Activity.crop_view: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.crop_view)!!
/**
 * Declared as CoordinatorRecyclerView here but as RecyclerView in the activity_feedback_type
 * package. The import decides which extension a caller gets.
 */
inline val Activity.rv_list: CoordinatorRecyclerView get() = findViewById<CoordinatorRecyclerView>(R.id.rv_list)!!

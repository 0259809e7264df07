// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/activity_feedback_type.xml
// that FeedbackTypeActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_feedback_type

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

/**
 * Searches the activity's view tree on every read and throws NullPointerException when rv_list is
 * absent.
 */
inline val Activity.rv_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_list)!!

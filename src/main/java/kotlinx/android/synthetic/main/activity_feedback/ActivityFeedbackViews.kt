// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/activity_feedback.xml
// that FeedbackActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

/**
 * Each view is looked up afresh on every access, so keep it in a local when using it repeatedly.
 * Reading before the content view holds the id throws NullPointerException.
 */
inline val Activity.rv_type: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_type)!!
inline val Activity.et_feedback_content: EditText get() = findViewById<EditText>(R.id.et_feedback_content)!!
inline val Activity.tv_feedback_textcount: TextView get() = findViewById<TextView>(R.id.tv_feedback_textcount)!!
inline val Activity.rv_feedback_img: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_feedback_img)!!
inline val Activity.ed_feedback_contact: EditText get() = findViewById<EditText>(R.id.ed_feedback_contact)!!
/**
 * Typed as TextView, so any TextView subclass under this id, such as a Button, matches.
 */
inline val Activity.btn_feedback_commit: TextView get() = findViewById<TextView>(R.id.btn_feedback_commit)!!

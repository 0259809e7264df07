// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/actvity_full_start.xml
// that FullPlayActivity uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.actvity_full_start

import android.app.Activity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.paly.DesPlayView

/**
 * Matches video_view in the activity_video_make_completed package exactly, so a file must import
 * only one of the two.
 */
inline val Activity.video_view: DesPlayView get() = findViewById<DesPlayView>(R.id.video_view)!!

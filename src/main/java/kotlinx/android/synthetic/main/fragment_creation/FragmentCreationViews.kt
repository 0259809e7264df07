// Stand-in for the Kotlin Android Extensions ("synthetic") properties of res/layout/fragment_creation.xml
// that CreationFragment uses: the compiler plugin cannot run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.fragment_creation

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * requireView throws IllegalStateException while the fragment has no view, before onCreateView
 * returns or after onDestroyView. Within that window a missing id throws NullPointerException.
 */
inline val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
inline val Fragment.rv_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_list)!!

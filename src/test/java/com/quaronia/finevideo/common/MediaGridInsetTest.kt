/*
 * Checks the offsets MediaGridInset gives six items in a three-column grid with spacing 30, with
 * and without edges. offsets lays out a 300 x 300 px RecyclerView of 10 x 10 px items and asks the
 * decoration for each child's Rect.
 */
package com.quaronia.finevideo.common

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class MediaGridInsetTest {

    private fun offsets(includeEdge: Boolean): List<Rect> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(10, 10)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 6
        }
        val inset = MediaGridInset(3, 30, includeEdge)
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        // Layout is what creates the children; all six fit in the 300 px height, so childCount is
        // 6.
        list.layout(0, 0, 300, 300)
        return (0 until list.childCount).map { i ->
            Rect().also { inset.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        }
    }

    @Test
    fun withEdgesEveryGapAndEdgeIsTheSpacing() {
        val r = offsets(includeEdge = true)
        // Each item gives up 40 px across (30+10, 20+20, 10+30), so all columns keep equal width.
        // Neighbours add up to 30 px, for example 10 on the right of the first plus 20 on the left
        // of the second.
        assertEquals(listOf(30, 20, 10), r.take(3).map { it.left })
        assertEquals(listOf(10, 20, 30), r.take(3).map { it.right })
        assertEquals(listOf(30, 30, 30, 0, 0, 0), r.map { it.top })
        assertEquals(30, r[5].bottom)
    }

    @Test
    fun withoutEdgesOnlyInnerGapsAndNoTopRowSpacing() {
        val r = offsets(includeEdge = false)
        // Here each item gives up 20 px (0+20, 10+10, 20+0), and neighbours again add up to 30 px,
        // for example 20 plus 10.
        assertEquals(listOf(0, 10, 20), r.take(3).map { it.left })
        assertEquals(listOf(20, 10, 0), r.take(3).map { it.right })
        assertEquals(listOf(0, 0, 0, 30, 30, 30), r.map { it.top })
    }
}

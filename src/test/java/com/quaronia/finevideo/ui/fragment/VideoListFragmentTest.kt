package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.liulishuo.okdownload.OkDownload
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stub.backend.StubBackend
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.ImageEditActivity
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** MainActivity's first tab (effects, its first classify's VideoListFragment) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class VideoListFragmentTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend.startForApp()
    }

    @After
    fun tearDown() {
        backend.stop()
        // AppContext installs the downloader's singleton once a process; the next test's AppContext is a new process's.
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // The list's click guard keeps the last click's time across tests, whose clocks start again.
        ClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(null, 0L)
    }

    /** Starts MainActivity as the unpaid guest it logs in itself, and waits for the first template list to fill. */
    private fun firstTemplateList(): RecyclerView {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.windowFocusChanged(true)
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val list = find(controller.get().window.decorView)
            if (list != null && (list.adapter?.itemCount ?: 0) > 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                return list
            }
            Thread.sleep(40)
        }
        throw AssertionError("no template list filled")
    }

    private fun find(view: View): RecyclerView? {
        if (view is RecyclerView && view.id == R.id.video_list && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The titles of the template rows shown, less the load-more row. */
    private fun titles(list: RecyclerView) = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView>(R.id.item_title)?.text?.toString()
    }

    @Test
    fun the_first_tab_shows_the_templates_of_the_first_classify() {
        assertEquals(listOf("Spring walk", "City lights", "Sea breeze"), titles(firstTemplateList()))
    }

}

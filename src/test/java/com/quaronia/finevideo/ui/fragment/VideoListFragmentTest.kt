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

    @Test
    fun clicking_a_template_opens_the_face_detail_screen_with_the_list() {
        val list = firstTemplateList()
        val app = ApplicationProvider.getApplicationContext<Application>()
        while (shadowOf(app).nextStartedActivity != null) Unit
        list.getChildAt(0).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, intent.component!!.className)
        // The extra keys are hidden strings, one key at run time: the list of template ids is the value that stays.
        assertEquals(listOf("t1", "t2", "t3"), intent.getSerializableExtra(FaceDetailActivity.EXTRA_LIST))
        val detail: Activity = Robolectric.buildActivity(FaceDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(detail.isFinishing)
    }

    private fun fragmentOf(fragments: List<Fragment>, list: RecyclerView): VideoListFragment? {
        for (fragment in fragments) {
            if (fragment is VideoListFragment && fragment.view?.findViewById<View>(R.id.video_list) === list) return fragment
            fragmentOf(fragment.childFragmentManager.fragments, list)?.let { return it }
        }
        return null
    }

    @Test
    fun a_page_replaces_or_extends_the_list_and_each_item_type_opens_its_own_screen() {
        val list = firstTemplateList()
        val activity = list.context as FragmentActivity
        val fragment = fragmentOf(activity.supportFragmentManager.fragments, list)!!
        val type = object : TypeToken<HttpResult<VideoListResponse>>() {}.type
        fun page(items: String): HttpResult<VideoListResponse> =
            Gson().fromJson("""{"code":0,"data":{"isHasNext":true,"total":9,"videos":[{"classifyId":"101","videoTemplates":[$items]}]}}""", type)
        fragment.onResult(1200, page("""{"id":"v7","name":"Video","itemType":1,"videoType":1},{"id":"g8","name":"Gif","itemType":3}"""))
        fragment.pageNumber = 2
        fragment.onResult(1200, page("""{"id":"j9","name":"Jump","itemType":45,"redirectUrl":"{\"tabId\":3,\"classifyId\":\"c1\"}"}"""))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Video", "Gif", "Jump"), titles(list).take(3))

        val app = ApplicationProvider.getApplicationContext<Application>()
        val events = mutableListOf<Int>()
        val subscription = RxBus.getDefault().toObservable(BusEvent::class.java).subscribe { events.add(it.code) }
        while (shadowOf(app).nextStartedActivity != null) Unit
        fun click(index: Int): String? {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000) // the list takes no second click within a second
            list.getChildAt(index).performClick()
            return shadowOf(app).nextStartedActivity?.component?.className
        }
        assertEquals(VideoDetailActivity::class.java.name, click(0))
        assertEquals(ImageEditActivity::class.java.name, click(1))
        assertEquals(null, click(2))
        subscription.dispose()
        assertEquals(listOf(10034), events)
    }
}

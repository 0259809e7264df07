/*
 * Checks BaseVBActivity through a minimal subclass bound to LayoutToolbarBinding with an empty
 * ViewModel. After setup, the binding's root must be the content view's first child, and viewModel
 * must be a ScreenVM and the same object as mViewModel. The init hooks must have run in a fixed
 * order, and back then goes through onBack and finishes the activity.
 */
package com.quaronia.finevideo.base

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class BaseVBActivityTest {

    class ScreenVM : ViewModel()

    class ScreenActivity : BaseVBActivity<LayoutToolbarBinding, ScreenVM>() {
        /**
         * Each hook appends its name here, which makes the call order observable.
         */
        val calls = mutableListOf<String>()
        override fun initIntent() { calls += "intent" }
        override fun initStatusBar() { calls += "statusBar" }
        override fun initView() { calls += "view" }
        override fun initData() { calls += "data" }
        override fun initListener() { calls += "listener" }
        override fun initObservers() { calls += "observers" }
        override fun trackPageView() { calls += "pageView" }
        /**
         * Recording before super.onBack keeps the base behaviour, and "back" stays last only if
         * nothing the base calls afterwards records.
         */
        override fun onBack() { calls += "back"; super.onBack() }
    }

    @Test
    fun a_screen_shows_its_binding_and_keeps_its_view_model_and_runs_its_hooks_in_order() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val activity = controller.get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertSame(activity.binding.root, content.getChildAt(0))
        assertTrue(activity.viewModel is ScreenVM)
        assertSame(activity.viewModel, activity.mViewModel)
        assertEquals(listOf("intent", "statusBar", "view", "data", "listener", "observers", "pageView"), activity.calls)

        activity.onBackPressed()
        assertEquals("back", activity.calls.last())
        assertTrue(activity.isFinishing)
    }
}

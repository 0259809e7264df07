/*
 * Hosts a single CantFindCreationFragment in the fl_simple container of activity_simple, under a
 * white status bar with dark icons. The title comes from an intent extra and falls back to the app
 * name; the screen name and page title are null. The annotation leaves this screen out of the
 * Sensors SDK's automatic view tracking.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import unnamed.StringDecoder

/**简易activity 用于加载fragment*/
@SensorsDataIgnoreTrackAppViewScreen

class SimpleActivity : BaseActivity() {
    /**
     * Lazy id-to-view cache used through getCachedView and emptied by clearViewCache.
     */
    private val viewCache24 = mutableMapOf<Int, View>()
    override fun getTitleText(): String? {
        return intent.getStringExtra(StringDecoder.decode("", "")) ?: getString(R.string.app_name)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true,0.2f)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun clearViewCache() {
        viewCache24.clear()
    }

    override fun getCachedView(id: Int): View? {
        var cachedView = viewCache24[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            // A null lookup is not stored, so a missing id is searched for again on the next call.
            cachedView?.let { viewCache24[id] = cachedView }
        }
        return cachedView
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A new fragment instance goes into fl_simple each time initData runs.
        loadRootFragment(R.id.fl_simple,
            CantFindCreationFragment.newInstance())
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_simple
    }

}

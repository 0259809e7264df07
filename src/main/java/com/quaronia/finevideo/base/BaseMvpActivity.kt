package com.quaronia.finevideo.base

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.presenter.BasePresenter
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import unnamed.BaseListener

/**
 * A screen that reports to presenters: attachView(view, presenter) ties one to it, and each is
 * detached when the screen goes. Its layout, start, back press and tracking names may be given
 * under the names below instead of BaseActivity's.
 */
abstract class BaseMvpActivity : BaseActivity() {

    private val presenters = mutableListOf<BasePresenter>()

    open fun getLayoutId(): Int = 0
    open fun initView(savedInstanceState: Bundle?) {}
    open fun getSensorEventId(): String? = null
    open fun getSensorTitle(): String? = null
    open fun getSensorExtra(): String? = null
    open fun getSensorRefer(): String? = null
    open fun onFinishLoading(loadMoreTag: String) {}

    open fun onBack() {
        finish()
    }

    override fun getLayoutResId(): Int = getLayoutId()
    override fun getTitleText(): String? = null
    override fun getPageTitle(): String? = getSensorTitle()
    override fun getScreenName(): String? = getSensorEventId()

    override fun initData(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
    }

    fun attachView(view: BaseListener, presenter: BasePresenter) {
        presenter.attachView(view)
        presenters += presenter
    }

    fun startPage(intent: Intent) {
        startActivity(intent)
    }

    fun finishPage() {
        onBack()
    }

    fun showToastMessage(message: String) {
        showToast(message)
    }

    fun setToolbarTitle(title: String?) {
        findViewById<TextView?>(R.id.tv_toolbar_title)?.text = title
    }

    /** Whether one of this screen's presenters is still downloading the work with this id. */
    fun isVideoBusy(videoId: String): Boolean =
        presenters.any { it is MiVideoPresenter && it.isDownloading(videoId) }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBack()
    }

    override fun onDestroy() {
        presenters.forEach { it.detachView() }
        super.onDestroy()
    }
}

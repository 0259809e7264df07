/*
 * Bridges screens written against a presenter-style interface onto BaseActivity. Each hook here
 * (layout id, initView, sensor names, onBack) is read by the matching BaseActivity override, and
 * the helper methods forward to BaseActivity's dialog, toast and VIP helpers. Presenters
 * registered through attachView are kept in a list that isVideoBusy scans and onDestroy detaches.
 * The system back press, finishPage and the default onBack all end in onBack, so a subclass that
 * overrides onBack controls all three.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.presenter.BaseActivityPresenter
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

    /**
     * Passed straight through getLayoutResId, so the 0 default reaches BaseActivity unless a
     * subclass overrides it.
     */
    open fun getLayoutId(): Int = 0
    open fun initView(savedInstanceState: Bundle?) {}
    /**
     * The sensor event id and title become BaseActivity's screen name and page title; extra and
     * refer are only defaults here.
     */
    open fun getSensorEventId(): String? = null
    open fun getSensorTitle(): String? = null
    open fun getSensorExtra(): String? = null
    open fun getSensorRefer(): String? = null
    open fun onFinishLoading(loadMoreTag: String) {}

    open fun onBack() {
        finish()
    }

    override fun getLayoutResId(): Int = getLayoutId()
    /**
     * Always null, so this class supplies no title text.
     */
    override fun getTitleText(): String? = null
    override fun getPageTitle(): String? = getSensorTitle()
    override fun getScreenName(): String? = getSensorEventId()

    /**
     * BaseActivity's data hook hands the same saved state on to initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
    }

    /**
     * The presenter is attached before it is recorded; attaching one twice adds it twice, so it is
     * also detached twice on destroy.
     */
    fun attachView(view: BaseListener, presenter: BasePresenter) {
        presenter.attachView(view)
        presenters += presenter
    }

    fun startPage(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Goes through onBack, so an overriding screen decides what finishing means.
     */
    fun finishPage() {
        onBack()
    }

    fun showToast(resId: Int) = showToastRes(resId)

    fun getPresenter(): BaseActivityPresenter = getPresenterOrNull()

    fun jumpToVip(activity: Activity, buyVipSource: Int, h5Title: String?, requestCode: Int) =
        buyVipActivity(activity, buyVipSource, h5Title, requestCode)

    /**
     * Shows the same dialog as showItemsDialog.
     */
    fun showListDialog(itemsRes: Int, listener: DialogInterface.OnClickListener?) = showItemListNoTitle(itemsRes, listener)

    fun showItemsDialog(itemsRes: Int, listener: DialogInterface.OnClickListener?) = showItemListNoTitle(itemsRes, listener)

    /** A message with an OK button (the debug switches' restart hint). */
    fun showDebugHint(content: String?, confirmListener: DialogInterface.OnClickListener?) =
        showConfirmDialog(content, confirmListener)

    fun showSimpleDialog(
        content: String?, confirmText: String?,
        confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) = showDialogWithCancel(content, confirmText, confirmListener, cancelListener)

    /** A message with a confirm and a cancel button of the given texts, and no title. */
    fun showConfirmDialog(
        content: String?, confirmText: String?, confirmListener: DialogInterface.OnClickListener?,
        cancelText: String?, cancelListener: DialogInterface.OnClickListener?
    ) = showConfirmAlert(null, content, confirmText, confirmListener, cancelText, cancelListener)

    fun showConfirmDialog(
        title: String?, content: String?, confirmText: String?, confirmListener: DialogInterface.OnClickListener?,
        cancelText: String?, cancelListener: DialogInterface.OnClickListener?
    ) = showConfirmAlert(title, content, confirmText, confirmListener, cancelText, cancelListener)

    /**
     * Does nothing when the layout has no view with id tv_toolbar_title.
     */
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
        // Presenters are detached before BaseActivity's own teardown runs.
        presenters.forEach { it.detachView() }
        super.onDestroy()
    }
}

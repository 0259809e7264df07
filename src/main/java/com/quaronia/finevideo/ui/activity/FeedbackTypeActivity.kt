/*
 * Shows a list of feedback types fetched from the server and hands the one the user taps back to
 * the calling screen. initData starts with an empty adapter and fires the request, and
 * DictResultObserver fills that adapter when the response arrives. A child-click listener puts the
 * tapped item into the result intent and closes the screen. The request's disposable is kept so
 * onDestroy can cancel it if it is still running.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_feedback_type.*
import unnamed.HttpCallback
import unnamed.StringDecoder

class FeedbackTypeActivity : BaseActivity() {
    /**
     * Held so onDestroy can cancel a request that has not finished yet.
     */
    var disposable: Disposable? = null

    override fun getLayoutResId(): Int = R.layout.activity_feedback_type
    override fun onDestroy() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        super.onDestroy()
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_feedback_type)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_feedback_type)
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_feedback_type)
    }

    override fun initData(savedInstanceState: Bundle?) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = LinearLayoutManager(this)
        // The list starts empty; setNewData in DictResultObserver replaces it once the server
        // answers.
        val mData = ArrayList<DictResponse.DictListBean>()
        val adapter = QuestionAdapter(mData)
        disposable = RetrofitHelper.request(StringDecoder.decode("", ""),
            FeedbackRequestList(), DictResultObserver(adapter))
        // This fires only for child views registered with addOnClickListener in
        // QuestionAdapter.convert, which is the question text view.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)

                as DictResponse.DictListBean
            val data = Intent()
            // The whole selected item goes into the result, so the caller reads it back under the
            // same decoded key.
            data.putExtra(StringDecoder.decode("", ""), item)
            setResult(RESULT_OK, data)
            finish()
        }
        adapter.bindToRecyclerView(rv_list)
    }

    /**
     * Declared as a nested class rather than an inner one, so it holds a reference to the adapter
     * only and not to the activity.
     */
    class DictResultObserver(val adapter: QuestionAdapter) : HttpCallback<HttpResult<DictResponse>>() {
        override fun onSuccess(t: HttpResult<DictResponse>) {
            adapter.setNewData(t.data.dictList)
        }
    }

}

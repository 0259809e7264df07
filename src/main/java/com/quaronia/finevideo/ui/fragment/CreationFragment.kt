/*
 * Shows the user's saved creations in a three-column grid, with paging, opening and deleting of
 * finished works. initRecyclerView wires the refresh layout, the adapter and an RxBus
 * subscription, then asks MiVideoPresenter for page 1, and the presenter answers through onResult
 * or onError. The page field is shared state: load-more increments it, while bus codes 10010 and
 * 10011 and activity result 1013 reset it to 1, so the next result replaces the list instead of
 * appending to it. The LitePal row count of UploadVideo limits how many rows may be listed before
 * load-more is switched off.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.http.bean.LocalCreationResponse
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoCreationAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_creation.*

import org.litepal.LitePal

import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.RxBus
import unnamed.EventPayload
import unnamed.RxSchedulerTransformer
import unnamed.VideoListContract
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.AdLog

/**
 *  已制作页面列表
 */
class CreationFragment : BaseFragment(), VideoListContract.ResultCallback,
    BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener {

    private var videoAdapter: VideoCreationAdapter? = null

    private var presenter: MiVideoPresenter? = null

    /**
     * Number of UploadVideo rows in the local LitePal store, read at setup and on refresh events;
     * onResult compares the number of listed items against it to decide whether more pages remain.
     */
    private var localVideoCount = 0

    /**
     * Last successful response, kept for onError; while it is null, onError only stops the
     * load-more spinner.
     */
    private var creationResponse: LocalCreationResponse? = null

    /**
     * 1-based page sent to the presenter; page 1 replaces the adapter data and any higher page is
     * appended.
     */
    private var page = 1

    private val disposables = CompositeDisposable()

    @SensorsDataInstrumented
    private fun onGoToMakeClick(view: View) {
        // The button does not navigate by itself; it only posts bus code 10034 with this payload
        // for subscribers to act on.
        val eventPayload = EventPayload(2, 0, null)
        RxBus.getDefault().post(BusEvent(10034, eventPayload))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Every BusEvent arrives here, including the 20018 this fragment posts itself, and only codes
     * 10010 and 10011 start a reload.
     */
    private fun onRefreshEvent(v: BusEvent<*>) {
        if (v.code == 10011
            || v.code == 10010
        ) {
            page = 1
            // The count is read again before loading, so the load-more check in onResult uses the
            // current number of stored rows.
            localVideoCount = LitePal.count(UploadVideo::class.java).toInt()
            presenter?.loadVideos(page)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_creation
    }

    override fun getPageTitle(): String? = null

    override fun getPageName(): String? = null


    /**
     * 更改状态栏
     */
    override fun isImmersionEnabled(): Boolean {
        return false
    }

    override fun initData(bundle: Bundle?) {

        // attachPresenter must run first, because the presenter?.loadVideos call inside
        // initRecyclerView does nothing while presenter is null.
        attachPresenter()

        initRecyclerView()

    }

    override fun onLazyLoad() {
        attachPresenter()
    }

    private fun initRecyclerView() {
        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setEnableAutoLoadMore(true)
        // Pull-to-refresh is off; page 1 is reloaded only by bus events or activity result 1013,
        // while auto load-more fetches the following pages.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(true)
        localVideoCount = LitePal.count(UploadVideo::class.java).toInt()
        videoAdapter = VideoCreationAdapter(ArrayList())
        rv_list.layoutManager = GridLayoutManager(requireContext(), 3)
        rv_list.itemAnimator = null
        videoAdapter?.emptyView = createEmptyView()
        // The empty view starts hidden so it does not appear before the first result; onResult
        // shows it only when page 1 comes back without items.
        videoAdapter?.emptyView?.visibility = View.GONE
        videoAdapter?.isUseEmpty(true)
        rv_list.setHasFixedSize(true)
        videoAdapter?.bindToRecyclerView(rv_list)
        videoAdapter?.onItemChildClickListener = this

        presenter?.loadVideos(page)

        // Subscribes to all BusEvent types on the schedulers applied by RxSchedulerTransformer;
        // filtering by code happens in onRefreshEvent.
        disposables.add(RxBus.getDefault().observe(BusEvent::class.java)
            .compose(RxSchedulerTransformer())
            .subscribe {
                onRefreshEvent(it)
            })
    }

    private fun createEmptyView(): View {
        val emptyView = View.inflate(requireContext(), R.layout.layout_creation_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).setText(R.string.text_empty_video_tip)
        emptyView.findViewById<TextView>(R.id.tv_btn_go_to_make).setOnClickListener {
            onGoToMakeClick(
                it
            )
        }
        return emptyView
    }


    override fun onResult(taskUrl: String, result: IHttpResult<*>) {
        // A result can arrive after the view is gone, and the synthetic refresh_layout lookup
        // needs a view.
        if (view == null) return

        when (taskUrl) {
            "REQUEST_LOCAL_VIDEO" -> {

                val data = result.data as LocalCreationResponse

                creationResponse = data

                var hasLoadMore = false

                // 数据为空，显示空页面
                if (hasItems(data.videoList)) {
                    if (page == 1) {
                        videoAdapter?.setNewData(data.videoList)
                    } else {
                        videoAdapter?.addData(data.videoList!!)
                    }
                    videoAdapter?.emptyView?.visibility = View.GONE
                } else if (page == 1) {
                    videoAdapter?.setNewData(ArrayList())
                    videoAdapter?.emptyView?.visibility = View.VISIBLE
                }


                // 有数据，且没有将本地的全部数据取完
                if (hasItems(data.videoList) && videoAdapter!!.data.size < localVideoCount) {
                    hasLoadMore = true
                }

                // Both calls are made because the same callback ends either a first load or a
                // load-more; when no more data remains, the footer is then put into its
                // no-more-data state.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                if (!hasLoadMore) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                    refresh_layout.finishLoadMore(true)
                }
                refresh_layout.setNoMoreData(!hasLoadMore)

            }
        }

    }

    override fun onError(errorMsg: String) {
        if (view == null) return
        refresh_layout.finishLoadMore()
        creationResponse?.let {
            // Compares the listed rows with the count from the last successful response; for
            // example, 25 listed and a count of 25 marks the list as exhausted.
            val noMoreData = videoAdapter!!.data.size == it.count
            refresh_layout.setNoMoreData(noMoreData)
            if (noMoreData) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Creates the presenter once and attaches the view only when it is not yet attached, so calls
     * from both initData and onLazyLoad do not attach it twice.
     */
    private fun attachPresenter() {
        if (null == presenter) {
            presenter = MiVideoPresenter()
        }
        if (!presenter!!.isViewAttached()) {
            presenter?.attachView(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1013 reloads from page 1; other results go only to super.
        if (requestCode == 1013) {
            page = 1
            presenter?.loadVideos(page)
        }
    }

    override fun onDestroy() {
        // Clearing the disposables ends the RxBus subscription, so onRefreshEvent is no longer
        // called after destruction.
        disposables.clear()
        super.onDestroy()
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps that ClickGuard reports as too fast are dropped before the item lookup.
        if (ClickGuard.isFastClick()) {
            return
        }
        val item = adapter?.getItem(position) ?: return
        when (view?.id) {
            R.id.iv_mine_cover -> {

                if (item is UploadVideo) {
                    // A row whose file is no longer on disk shows a toast instead of opening
                    // CompletedActivity.
                    if (!FileUtils.fileExists(item.filePath)) {
                        showToast(getString(R.string.text_no_file))
                        return
                    }
                    val makingInfoJson = getMakingInfoJson(item)
                    // Example: "clip.mp4" gives "mp4", so isVideo is true; "photo.jpg" or
                    // "CLIP.MP4" gives false, and a path without a dot returns the whole path,
                    // which is also false.
                    val isVideo = item.filePath.substringAfterLast(".") == "mp4"
                    CompletedActivity.launch(
                        requireActivity(),
                        makingInfoJson,
                        isVideo,
                        true
                    )
                }         // 不是删除按钮

            }
            R.id.tv_mine_delete -> {

                if (item is UploadVideo) {
                    showAlertDialog(
                        null, "是否要删除作品", getStringRes(R.string.confirm),
                        { dialog, which ->
                            FileUtils.deleteFile(item.filePath)
                            // After confirmation, the file is deleted, then the LitePal row, then
                            // the adapter item at the position captured when the row was tapped.
                            item.delete()
                            videoAdapter?.remove(position)
                            if (null != videoAdapter && null != videoAdapter?.data && videoAdapter!!.data.size == 0) {
                                videoAdapter?.emptyView!!.visibility = View.VISIBLE
                            }
                            // Posts 20018 after the list is updated; the empty view is shown once
                            // the last item is removed.
                            RxBus.getDefault().post(BusEvent<Any>(20018))
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }, getStringRes(R.string.cancel), null
                    )
                }
            }
        }

    }

    /**
     * 获取作品制作信息
     */
    private fun getMakingInfoJson(video: UploadVideo): String {
        // Stored JSON is reused only if Gson can parse it as FaceMakingInfo; the parsed object is
        // discarded, so parsing serves only as a validity check.
        val faceMakingInfoJson = video.faceMakingInfoJson
        if (faceMakingInfoJson == null) {
           return buildFaceMakingInfoJson(video)
        }
        var infoJson: String = faceMakingInfoJson
        try {
            val gson = Gson()
            gson.fromJson(infoJson, FaceMakingInfo::class.java)
        } catch (e: Exception) {
            AdLog.log("CreationFragment", "faceMakingInfoJson 转换失败. 构建一个旧版本的infoJson")
            infoJson = buildFaceMakingInfoJson(video)
        }
        return infoJson
    }

    /**
     * 兼容旧版本创建一个制作信息
     */
    private fun buildFaceMakingInfoJson(video: UploadVideo): String {
        // Fills a FaceMakingInfo from the UploadVideo's title, template id (an empty string when
        // null, used in two fields), lock type, video type and file path; every other field gets
        // an empty string, an empty list, 0 to 0 or false, and the watermark is off.
        val faceMakingInfo = FaceMakingInfo(
            video.title,
            video.templateId ?: "",
            1,
            video.templateLockType,
            video.videoType,
            "",
            "",
            "",
            "",
            "",
            video.templateId ?: "",
            "",
            emptyList(),
            0 to 0,
            emptyList(),
            false,
            "",
            video.filePath,
            hasWatermark = false,
        )
        return Gson().toJson(faceMakingInfo)
    }

    /**
     * Load-more callback from OnLoadMoreListener. It advances the page so the result is appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request, so the result is appended to the current list.
        page++
        presenter?.loadVideos(page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Attaches an empty Bundle; initData receives it but does not read it.
         */
        fun newInstance(): CreationFragment {
            val args = Bundle()
            val fragment = CreationFragment()
            fragment.arguments = args
            return fragment
        }
    }

}

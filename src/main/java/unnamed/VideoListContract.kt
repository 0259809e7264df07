/*
 * Declares the contract between a video list and its presenter. The presenter takes requests for
 * video lists and pages, user videos, downloads, likes, deletion, user points, and play and share
 * reports. ResultCallback.onResult receives a string key together with an IHttpResult. The
 * companion holds string keys for local content kinds and a download-finished marker.
 */
package unnamed

import com.quaronia.finevideo.http.bean.LikeInfoRequest
import com.quaronia.finevideo.http.bean.UpdateUserPoint
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

interface VideoListContract {

    companion object {

        const val LOCAL_EXPRESSION = "REQUEST_LOCAL_EXPRESSION"
        const val LOCAL_DRAFT = "REQUEST_LOCAL_DRAFT"
        const val LOCAL_RECODE = "REQUEST_LOCAL_RECODE"
        const val LOCAL_IMAGE = "REQUEST_LOCAL_IMAGE"
        const val LOCAL_VIDEO = "REQUEST_LOCAL_VIDEO"
        const val VIDEO_DOWNLOAD_FINISH = "videoscontract_downfinish"
    }


    interface ResultCallback : BaseListener {
        /**
         * One callback method serves every kind of request, so the string key is what tells the
         * results apart.
         */
        fun onResult(requestKey: String, result: IHttpResult<*>)
    }

    /**
     * The presenter is parameterised with ResultCallback through MvpPresenter, which ties it to
     * the callback type declared above.
     */
    interface VideoListPresenter : MvpPresenter<ResultCallback> {

        fun requestVideoList(videoListRequest: VideoListRequest)

        fun setVideoListPosition(videoListPosition: Int)

        fun downloadFinish(path: String)

        fun downloadVideo(request: VideoDownLoadRequest)

        fun requestVideoPage(page: Int)

        fun requestData()

        fun requestUserVideos(userVideoRequest: UserVideoRequest)
        fun requestLikeCount(id: Int)
        fun likeVideo(videoId: LikeInfoRequest)
        fun cancelRequests()
        fun deleteVideo(vid: Int)
        fun updateUserPoint(updateUserPoint: UpdateUserPoint)
        /**
         * The play progress is given in whole seconds.
         */
        fun reportVideoPlay(videoId: String, videoProgressSec: Int)
        fun reportShare(s: String, videoId: String, vid: String)

        fun updateProgress(id: Int, progress: Int)
    }

}

/*
 * Plays one video full screen, from one of two sources. A server video is named by an id, and the
 * play authorization for it is fetched over HTTP. A local upload is named by a path and is looked
 * up in the LitePal database. initData sets up caching and autoplay, reads three intent extras,
 * fixes the player UI in full-screen mode and then picks a source. onPause pauses playback, and
 * onDestroy cancels any pending request before releasing the player.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.actvity_full_start.*
import org.litepal.LitePal
import unnamed.HttpCallback
import unnamed.StringDecoder

class FullPlayActivity : BaseActivity() {
  var disposable: Disposable? = null

  override fun onDestroy() {
    // Disposing before release stops a late onSuccess from calling prepareWithAuth on a player
    // that has already been released.
    disposable?.let { if (!it.isDisposed) it.dispose() }
    video_view.release()
    super.onDestroy()
  }

  override fun onPause() {
    video_view.pause()
    super.onPause()
  }

  override fun initData(savedInstanceState: Bundle?) {
    video_view.setPlayingCache(true, FileUtils.getPlayCacheDir(), 60 * 60, 50)
    video_view.setAutoPlay(true)
    val videoId = intent.getStringExtra(StringDecoder.decode("", ""))
    val coverUrl = intent.getStringExtra(StringDecoder.decode("", ""))
    val localVideoPath = intent.getStringExtra(StringDecoder.decode("", ""))
    // The top bar's click closes the screen, so it works as the back control.
    video_view.mDesTopView?.clickListener = View.OnClickListener {
      finish()
    }
    // The mode is fixed to Full here, which is why the full-screen toggle and the bottom progress
    // bar are hidden.
    video_view.mCurrentScreenMode = DesPlayView.ScreenMode.Full
    video_view.mBottomView?.mFullStateBtn?.visibility = View.GONE
    video_view.mBottomProgress?.visibility = View.GONE
    video_view.mBottomView?.visibility = View.VISIBLE
    video_view.mDesTopView?.configUIHide(false)
    video_view.setCoverUrl(coverUrl)
    // There are three outcomes. With no id and no path, only the cover is shown and the player is
    // never prepared. With a path but no matching row, a toast appears and the screen closes. With
    // a matching row, its filePath is played.
    if (videoId == null) {
      if (TextUtils.isEmpty(localVideoPath)) {
        return
      }
      val localVideo = LitePal.where(StringDecoder.decode("", ""), localVideoPath).find(UploadVideo::class.java)
      if (localVideo.isEmpty()) {
        showToastRes(R.string.toast_video_no_upload)
        finish()
      } else {
        // If several rows match the path, only the first one is used.
        val path = (localVideo.get(0) as UploadVideo).filePath
        video_view.prepareUrl(path)
      }
    } else {
      // The path is sent along with the id and the constant 2. The reply's video id and playAuth
      // are then built into an AliyunPlayAuth for the player.
      disposable = RetrofitHelper.request(StringDecoder.decode("", ""),
          PlayRequest(videoId, localVideoPath, 2), object : HttpCallback<HttpResult<PlayResponse>>() {
        override fun onSuccess(t: HttpResult<PlayResponse>) {
          val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
          builder.setVid(t.data.videoMeta.videoId)
          builder.setPlayAuth(t.data.playAuth)
          video_view.prepareWithAuth(builder.build())
        }
      })
    }
  }

  override fun getLayoutResId(): Int = R.layout.actvity_full_start

  override fun initStatusBar() {
    // Resets any earlier bar settings, then uses white status bar text because the player
    // background is dark.
    ImmersionBar.with(this).reset().flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false, 0.2F).init()
  }

  companion object {
    @JvmField
    val defaultText = StringDecoder.decode("", "")
  }

  override fun getTitleText(): String? {
    return null
  }

  override fun getPageTitle(): String? {
    return getString(R.string.sensor_title_my_play_full)
  }

  override fun getScreenName(): String? {
    return getString(R.string.sensor_event_id_my_play_full)
  }
}

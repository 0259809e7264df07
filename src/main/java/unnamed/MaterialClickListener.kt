/*
 * Three callbacks; play-state and swipe events identify the material group by a Long groupIndex.
 */
package unnamed

import android.view.View

/**
 * 视频素材框：播放状态变化、点击（是否选视频）、滑动
 */
interface MaterialClickListener {
    fun onPlayStateChanged(groupIndex: Long, playing: Boolean)

    fun onMaterialClick(view: View, isChooseVideo: Boolean)

    fun onMaterialSwipe(groupIndex: Long)
}

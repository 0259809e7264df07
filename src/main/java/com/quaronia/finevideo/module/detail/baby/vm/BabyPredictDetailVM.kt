package com.quaronia.finevideo.module.detail.baby.vm

import androidx.lifecycle.ViewModel

import unnamed.StringDecoder
import unnamed.TrackUtil

class BabyPredictDetailVM: ViewModel() {
    var content = StringDecoder.decode("", "")

    var position = 0
    fun trackEvent(
        event: String,
        itemId: String = ""
    ) {
        val currentTrackInfo = TrackUtil.currentTrackInfo()
        if (currentTrackInfo != null) {
            TrackUtil.track(event, currentTrackInfo, itemId)
        }
    }
}

/*
 * Keeps a detail page's content and position, and sends tracking events only while the tracker has
 * current track info.
 */
package com.quaronia.finevideo.module.detail.baby.vm

import androidx.lifecycle.ViewModel

import unnamed.StringDecoder
import unnamed.EventTracker
class BabyPredictDetailVM: ViewModel() {
    var content = StringDecoder.decode("", "")

    var position = 0
    fun trackEvent(
        event: String,
        itemId: String = ""
    ) {
        val currentTrackInfo = EventTracker.currentTrackInfo()
        // With no current track info, the event is dropped without any report.
        if (currentTrackInfo != null) {
            EventTracker.track(event, currentTrackInfo, itemId)
        }
    }
}

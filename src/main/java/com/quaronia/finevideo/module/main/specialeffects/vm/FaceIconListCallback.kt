/*
 * Resumes a suspended face-icon fetch with the face icon list taken from the data of a successful
 * HTTP response.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.HttpCallback

class FaceIconListCallback(private val cont: Continuation<List<FaceIcon>>) :
    HttpCallback<HttpResult<HomeResponse>>() {

    /**
     * Only success is handled here; on failure FaceIconListErrorConsumer resumes the same
     * continuation instead.
     */
    override fun onSuccess(t: HttpResult<HomeResponse>) {
        cont.resume(t.getData().faceIconList)
    }
}

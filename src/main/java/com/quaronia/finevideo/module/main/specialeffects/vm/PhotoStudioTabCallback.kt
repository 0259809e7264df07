/*
 * Resumes a suspended photo-studio tab fetch with the data of a successful HTTP response, handed
 * over as the list of tab items.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.HttpCallback

class PhotoStudioTabCallback(private val cont: Continuation<List<PhotoStudioTabItem>>) :
    HttpCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {

    /**
     * Only success is handled here; on failure PhotoStudioTabErrorConsumer resumes the same
     * continuation instead.
     */
    override fun onSuccess(t: HttpResult<TemplatePhotoStudioTabResponse>) {
        cont.resume(t.getData())
    }
}

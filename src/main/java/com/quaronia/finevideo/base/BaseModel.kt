/*
 * Builds OkHttp JSON request bodies with Gson, either wrapped in RequestJson or serialized raw,
 * and logs each JSON string. As a LifecycleObserver, the model removes itself from its owner on
 * ON_DESTROY.
 */
package com.quaronia.finevideo.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.quaronia.finevideo.http.header.RequestJson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.AdLog
import unnamed.RequestModel

/**
 * 描述：baseModel
 */
open class BaseModel : RequestModel, LifecycleObserver{
    val mediaType = "application/json; charset=utf-8"

    /**
     * The data is wrapped in RequestJson before serializing, so the body is the wrapper's JSON;
     * toRawRequestBody sends the data's own JSON.
     */
    fun <T> toJsonRequestBody(data: T): RequestBody {
        val jsonData = RequestJson(data)
        val json = Gson().toJson(jsonData)
        AdLog.d("*** json = $json")
        return RequestBody.create(mediaType.toMediaTypeOrNull(), json)
    }

    fun <T> toRawRequestBody(data: T): RequestBody {
        val json = Gson().toJson(data)
        AdLog.d("*** json = $json")
        return RequestBody.create(mediaType.toMediaTypeOrNull(), json)
    }

    open override fun onDestroy() {
    }
    /**
     * Removing itself here means the owner's lifecycle no longer holds this observer after
     * destruction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}

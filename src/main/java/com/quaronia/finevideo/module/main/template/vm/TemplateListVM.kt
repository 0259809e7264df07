/*
 * Fetches classification items on an IO coroutine and exposes them in two forms: a LiveData
 * carrying the whole response and a list with type-2 items removed. A successful response replaces
 * the list contents and then posts the data. A failed request posts an empty list and leaves the
 * list as it was.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.HttpCallback
import unnamed.StringDecoder

class TemplateListVM : ViewModel() {
    val classifyLiveData = MutableLiveData<List<AIEffectClassifyInfoItem>>()
    val classifyItems = ArrayList<AIEffectClassifyInfoItem>()

    /**
     * Returns the launched job so the caller can cancel it. A blank classifyId is sent when none
     * is given.
     */
    fun getTemplateList(
        actionType: Int,
        classifyId: String = ""
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.instance.post(
                StringDecoder.decode("", ""),
                AIEffectClassifyInfoRequest(actionType = actionType, id = classifyId),
                object : HttpCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                    override fun onSuccess(response: HttpResult<List<AIEffectClassifyInfoItem>>) {

                        classifyItems.run {
                            clear()
                            // Keeps items whose itemType_2 is null or not 2. For example, items
                            // with 1, null and 2 leave the first two.
                            addAll(response.data.filter {
                                it.itemType_2 == null || it.itemType_2 != 2
                            })
                        }
                        // Posts the unfiltered data, so observers can see items that classifyItems
                        // omits.
                        classifyLiveData.postValue(response.data ?: emptyList())
                    }
                },
                error = {
                    classifyLiveData.postValue(emptyList())
                }
            )
        }

    }
}

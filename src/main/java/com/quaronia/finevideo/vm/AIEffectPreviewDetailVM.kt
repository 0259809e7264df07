/*
 * Holds what is selected on an AI effect preview detail screen and turns that selection into
 * tracking data. The screen fills selectedItem and classifyItems from outside. The getters parse
 * selectedItem's redirectUrl, and updateTrackInfo rebuilds trackInfo from the selection and
 * reports it through EventTracker, so it should be called after selectedItem changes.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.bean.AIEffectHairStyleExtraInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EventTracker
import unnamed.StringHelper

class AIEffectPreviewDetailVM : ViewModel() {
    val tag = "AIEffectPreviewDetailVM"
    var classifyItems: List<AIEffectClassifyInfoItem>? = null
    var selectedItem: AIEffectClassifyInfoItem? = null
    var selectedIndex: Int = 0
    var items: List<AIEffectClassifyInfoItem> = mutableListOf()

    var trackInfo: AIEffectTrackInfo =
        AIEffectTrackInfo(-1, "", "", "")

    /**
     * True only when both the selected item's classify URL has text and classifyItems holds at
     * least one item; no selection gives false.
     */
    fun hasClassifyItems() =
        StringHelper.hasText(selectedItem?.classifyUrl) && classifyItems.isNullOrEmpty().not()


    /**
     * With no selection, action type -1 is passed to getActionText.
     */
    fun getActionTypeName() = AIEffectCommonViewModel.getActionText(selectedItem?.actionType ?: -1)


    /**
     * redirectUrl is parsed as JSON into AIEffectHairStyleExtraInfo; no selection, any parse
     * exception or a missing templateId all give "".
     */
    fun getTemplateId(): String {
        val info = selectedItem ?: return ""
        return try {
            Gson().fromJson(info.redirectUrl, AIEffectHairStyleExtraInfo::class.java).templateId
                ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same parsing and the same empty-string fallbacks as getTemplateId, but returns classifyId.
     */
    fun getClassifyId(): String {
        val info = selectedItem ?: return ""
        return try {
            Gson().fromJson(info.redirectUrl, AIEffectHairStyleExtraInfo::class.java).classifyId
                ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun updateTrackInfo() {
        val category = selectedItem?.name.orEmpty()
        // If the action text is X and the item name is Y, templateType becomes "X-Y"; with no name
        // it is just "X". Lock type falls back to 0 when nothing is selected.
        trackInfo = AIEffectTrackInfo(
            selectedItem?.lockType ?: 0,
            (if (StringHelper.hasText(category)) {
                "${getActionTypeName()}-$category"
            } else {
                getActionTypeName()
            }),
            getActionTypeName(),
            category
        )
        // The reported template joins templateCategory and templateName with a dash, and
        // templateId is always sent empty here.
        EventTracker.track(
            VideoEffectTrackInfo(
                lockType = trackInfo.lockType,
                templateType = trackInfo.templateType,
                templateCategory = trackInfo.templateCategory,
                templateName = trackInfo.templateName,
                template = "${trackInfo.templateCategory}-${trackInfo.templateName}",
                templateId = ""
            )
        )
    }

}

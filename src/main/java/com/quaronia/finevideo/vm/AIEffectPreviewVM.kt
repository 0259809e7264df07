/*
 * Reads the AI effect preview screen's launch intent into lockType, classify items, an optional
 * classify URL and the action type, then builds and reports tracking info from them. handleIntent
 * must run first, because the other methods only read the fields it fills. updateTrackInfo finds
 * the category by matching classify URLs.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EventTracker
import unnamed.StringHelper

class AIEffectPreviewVM : ViewModel() {
    val tag = "AIEffectPreviewVM"
    var lockType: Int = 0
    var specifyClassifyUrl: String? = null
    var classifyItems: ArrayList<AIEffectClassifyInfoItem> = ArrayList()
    var actionType: Int = 0
    var trackInfo: AIEffectTrackInfo =
        AIEffectTrackInfo(-1, "", "", "")

    companion object {
        const val KEY_CLASSIFY_INFO = "key_classify_info"
        const val KEY_SPECIFY_CLASSIFY_URL = "key_specify_classify_url"
    }

    /**
     * Items are appended rather than replaced, so handling the same intent twice duplicates them.
     */
    fun handleIntent(intent: Intent) {
        lockType = intent.getIntExtra("lockType", 0)
        (intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(KEY_CLASSIFY_INFO))?.let {
            classifyItems.addAll(it)
        }
        intent.getStringExtra(KEY_SPECIFY_CLASSIFY_URL)?.let {
            specifyClassifyUrl = it
        }
        // The first classify item's actionType takes priority; key_action_type is read only when
        // no items arrived, and both default to 0.
        actionType = if (classifyItems.isNotEmpty()) {
            classifyItems[0].actionType
        } else {
            intent.getIntExtra("key_action_type", 0)
        }
    }

    /**
     * Needs both a specified URL and at least one item; an empty URL string still counts as
     * specified.
     */
    fun hasSpecifyClassifyData(): Boolean {
        return specifyClassifyUrl != null && classifyItems.isNotEmpty()
    }

    fun getActionTypeName() = AIEffectCommonViewModel.getActionText(actionType)

    fun updateTrackInfo() {
        // Uses the name of the first item whose classifyUrl equals specifyClassifyUrl; with no
        // match the category is empty, and templateType is then just the action text.
        val category = classifyItems.firstOrNull { it.classifyUrl == specifyClassifyUrl }?.name ?: ""
        trackInfo = AIEffectTrackInfo(
            lockType,
            if (StringHelper.hasText(category)) {
                "${getActionTypeName()}-$category"
            } else {
                getActionTypeName()
            },
            getActionTypeName(),
            category
        )
        // As in the detail view model, template is category and name joined by a dash, and
        // templateId is sent empty.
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

/*
 * Holds an optional hair-style template id and second-level category id, both defaulting to null.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.bean

import androidx.annotation.Keep

@Keep
data class AIEffectHairStyleExtraInfo(
    /**
     * 美发模板ID
     */
    val templateId: String? = null,
    /**
     * 二级目录ID
     */
    val classifyId: String? = null
)

/*
 * Builds one page request for template lists. Both secondary constructors fix classifyId to null
 * and needParams to false, passing only refresh through.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 模板分页请求：按分类（classifyId 为空时不限分类），或按模板 id（templateIDs，跳过 notTemplateIDs）
 */
@Keep
class VideoListRequest @JvmOverloads constructor(
    val current: Int,
    val pageSize: Int,
    val classifyId: String?,
    val needParams: Boolean = false,
    val refresh: Int = 0
) : BaseRequestData() {
    /**
     * Not a constructor parameter, so it reads 0 unless assigned.
     */
    var isFirstLaunchApp: Int = 0
    var templateIDs: List<String>? = null
    var notTemplateIDs: List<String>? = null

    constructor(pageNum: Int, pageSize: Int, refresh: Int) : this(pageNum, pageSize, null, false, refresh)

    /**
     * Delegates first and then assigns the two lists, so they stay null in every other
     * constructor.
     */
    constructor(page: Int, pageSize: Int, templateIDs: List<String>, notTemplateIDs: List<String>, refresh: Int) :
        this(page, pageSize, null, false, refresh) {
        this.templateIDs = templateIDs
        this.notTemplateIDs = notTemplateIDs
    }
}

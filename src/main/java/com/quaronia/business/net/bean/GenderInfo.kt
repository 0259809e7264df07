package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 性别转换的目标性别
 */
@Keep
class GenderInfo(@SerializedName("Gender") val gender: Int)

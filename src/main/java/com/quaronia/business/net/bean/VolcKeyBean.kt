package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 后端下发的火山引擎访问密钥
 */
@Keep
class VolcKeyBean(val accessKeyId: String = "", val secretAccessKey: String = "")

/*
 * Holds one baby-prediction job: optional father and mother image paths, the required generated
 * image path, template face, model and project ids for girl and boy variants, and which variant is
 * selected.
 */
package com.quaronia.finevideo.module.making.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * Keeps this class and its members from being stripped or renamed by code shrinking.
 */
@Keep
data class BabyPredictInfo(
    val fatherFilePath: String?, // 父亲图片
    val motherFilePath: String?, // 母亲图片
    val completedFilePath: String, // 生成的照片
    val girlTemplateFaceId: String?, // 女方模板脸
    val girlModelId: String?, // 女方 modelId
    val girlProjectId: String?, // 女方 projectId
    val boyTemplateFaceId: String?, // 男方模板脸
    val boyModelId: String?, // 男方 modelId
    val boyProjectId: String?, // 男方 projectId
    val isSelectGirl: Boolean,
) {
    override fun toString(): String {
        // Joins each decoded label with its field in declaration order and closes with ")"; null
        // fields print as "null".
        return StringDecoder.decode("", "") + fatherFilePath +
                StringDecoder.decode("", "") + motherFilePath +
                StringDecoder.decode("", "") + completedFilePath +
                StringDecoder.decode("", "") + girlTemplateFaceId +
                StringDecoder.decode("", "") + girlModelId +
                StringDecoder.decode("", "") + girlProjectId +
                StringDecoder.decode("", "") + boyTemplateFaceId +
                StringDecoder.decode("", "") + boyModelId +
                StringDecoder.decode("", "") + boyProjectId +
                StringDecoder.decode("", "") + isSelectGirl +
                ")"
    }
}

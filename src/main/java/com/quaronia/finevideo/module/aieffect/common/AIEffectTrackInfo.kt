/*
 * Holds a template's lock type, type, category and name as a Java-serializable value. Equality and
 * hashing use all four fields, and toString joins decoded labels with each field.
 */
package com.quaronia.finevideo.module.aieffect.common

import java.io.Serializable

import unnamed.StringDecoder

data class AIEffectTrackInfo(
    var lockType: Int,
    var templateType: String,
    var templateCategory: String,
    var templateName: String
):Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIEffectTrackInfo) return false
        if (lockType != other.lockType) return false
        if (templateType != other.templateType) return false
        if (templateCategory != other.templateCategory) return false
        if (templateName != other.templateName) return false
        return true
    }

    /**
     * Folds the fields with a multiplier of 31, starting from lockType. Because every field is
     * var, keep them unchanged while an instance is a hash key, since any change alters the hash.
     */
    override fun hashCode(): Int {
        var result = lockType
        result = 31 * result + templateType.hashCode()
        result = 31 * result + templateCategory.hashCode()
        result = 31 * result + templateName.hashCode()
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode("", "") + lockType +
                StringDecoder.decode("", "") + templateType +
                StringDecoder.decode("", "") + templateCategory +
                StringDecoder.decode("", "") + templateName + ")"
    }
}

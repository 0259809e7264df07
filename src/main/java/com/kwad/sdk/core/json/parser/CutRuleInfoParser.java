/*
 * Maps the three integer layout values of AdInfo.CutRuleInfo to and from JSON through two private
 * static helpers that parseJson and toJson call after casting. A missing or non-numeric key reads
 * as 0. A value of 0 is not written, so zero and absent are treated as the same thing in both
 * directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CutRuleInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readCutRuleInfo((AdInfo.CutRuleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeCutRuleInfo((AdInfo.CutRuleInfo) jsonModel, jSONObject);
    }

    private static void readCutRuleInfo(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // For example, a picHeight given as the string "120" is coerced by optInt to 120, while
        // "abc" gives 0.
        cutRuleInfo.picHeight = jSONObject.optInt(StringDecoder.decode("", ""));
        cutRuleInfo.viewTopMargin = jSONObject.optInt(StringDecoder.decode("", ""));
        cutRuleInfo.safeAreaHeight = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeCutRuleInfo(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A real height or margin of 0 is dropped here, and reads back as 0, so round-tripping
        // does not change it.
        if (cutRuleInfo.picHeight != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cutRuleInfo.picHeight);
        }
        if (cutRuleInfo.viewTopMargin != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cutRuleInfo.viewTopMargin);
        }
        if (cutRuleInfo.safeAreaHeight != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cutRuleInfo.safeAreaHeight);
        }
        return jSONObject;
    }
}

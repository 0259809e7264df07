/*
 * Copies an AdBaseData model to and from a JSONObject, using keys produced by StringDecoder.RYJD1.
 * The public parseJson and toJson meet the JsonParser2 contract by casting the generic JsonModel
 * and passing it to private static overloads, so any other model type throws ClassCastException.
 * Parsing overwrites the model's fields in place with org.json opt getters, so missing keys become
 * 0, false or a decoded fallback. Writing skips most zero or false fields, and a later parse reads
 * those same fields back as 0 or false.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class AdBaseInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.sdk.core.response.model.AdBaseData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.sdk.core.response.model.AdBaseData) jsonModel, jSONObject);
    }

    /**
     * A null source returns at once and leaves every field of the model unchanged.
     */
    private static void parseJson(com.kwad.sdk.core.response.model.AdBaseData adBaseData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adBaseData.posId = jSONObject.optLong(unnamed.StringDecoder.RYJD1("", ""));
        adBaseData.adCount = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        adBaseData.enabled = jSONObject.optBoolean(unnamed.StringDecoder.RYJD1("", ""));
        // requestTimeout and adStyle are the only fields here with a fallback other than 0. The
        // boxed constructor parses that fallback from a decoded string and throws
        // NumberFormatException if the string is not a whole number.
        adBaseData.requestTimeout = jSONObject.optLong(unnamed.StringDecoder.RYJD1("", ""), new Long(unnamed.StringDecoder.RYJD1("", "")).longValue());
        adBaseData.adType = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        adBaseData.adStyle = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""), new Integer(unnamed.StringDecoder.RYJD1("", "")).intValue());
    }

    /**
     * Without a target a new JSONObject is created, so the result is never null; a given target is
     * filled in and returned.
     */
    private static JSONObject toJson(com.kwad.sdk.core.response.model.AdBaseData adBaseData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        if (adBaseData.posId != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), adBaseData.posId);
        }
        if (adBaseData.adCount != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), adBaseData.adCount);
        }
        if (adBaseData.enabled) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), adBaseData.enabled);
        }
        // requestTimeout is written even when it is 0, unlike the guarded fields, so a zero
        // survives the next parse instead of being replaced by the fallback. adStyle below follows
        // the same rule.
        com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), adBaseData.requestTimeout);
        if (adBaseData.adType != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), adBaseData.adType);
        }
        com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), adBaseData.adStyle);
        return jSONObject;
    }
}

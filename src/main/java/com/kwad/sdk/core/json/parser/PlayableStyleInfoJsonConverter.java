/*
 * Copies the single int playableOrientation of a PlayableStyleInfo model to and from a JSONObject,
 * after casting the generic JsonModel for the JsonParser2 entry points. Missing keys parse as 0,
 * and 0 is never written.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class PlayableStyleInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.sdk.core.response.model.AdInfo.PlayableStyleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.sdk.core.response.model.AdInfo.PlayableStyleInfo) jsonModel, jSONObject);
    }

    private static void parseJson(com.kwad.sdk.core.response.model.AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 both for a missing key and for a value it cannot coerce, so those two
        // cases are indistinguishable afterwards.
        playableStyleInfo.playableOrientation = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
    }

    private static JSONObject toJson(com.kwad.sdk.core.response.model.AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        // Skipping 0 means a written object may carry no key at all. The parse step reads that
        // back as 0, so the value is kept.
        if (playableStyleInfo.playableOrientation != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), playableStyleInfo.playableOrientation);
        }
        return jSONObject;
    }
}

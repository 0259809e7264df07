/*
 * Copies the single string playableExtraData of a PlayableExtraJsData model to and from a
 * JSONObject, under a key from StringDecoder.RYJD1. The JsonParser2 entry points cast the generic
 * JsonModel first. Parsing normalises missing values and JSON null to "", and writing omits that
 * empty value, so an empty field survives a write and a parse unchanged.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class PlayableExtraDataJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableExtraJsData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableExtraJsData) jsonModel, jSONObject);
    }

    private static void parseJson(com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableExtraJsData playableExtraJsData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        playableExtraJsData.playableExtraData = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        // For {key: null}, optString returns the text "null", which is replaced here by "". A
        // genuine string value "null" is also cleared.
        if (JSONObject.NULL.toString().equals(playableExtraJsData.playableExtraData)) {
            playableExtraJsData.playableExtraData = "";
        }
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableExtraJsData playableExtraJsData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        // Both null and "" skip the write. A later parse sees the key as missing and sets "", so a
        // null field comes back as "".
        if (playableExtraJsData.playableExtraData != null && !playableExtraJsData.playableExtraData.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), playableExtraJsData.playableExtraData);
        }
        return jSONObject;
    }
}

/*
 * Copies a PlayEndInfo model to and from a JSONObject: two int fields plus two nested models,
 * AdWebCardInfo and EndTopToolBarInfo. Those nested models handle their own keys through their own
 * parseJson and through JsonUtils2.putModel. The JsonParser2 entry points cast the generic
 * JsonModel and pass it to private static overloads. Parsing always replaces both nested objects
 * with new instances before filling them.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class PlayEndInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo) jsonModel, jSONObject);
    }

    private static void parseJson(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo playEndInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        playEndInfo.type = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        playEndInfo.showLandingPage3 = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        // A new AdWebCardInfo is created on every parse, so any earlier nested instance is
        // dropped. The field is non-null after parsing even when the source lacks that key.
        playEndInfo.adWebCardInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.AdWebCardInfo();
        // optJSONObject gives null for a missing or non-object value. That null is handed on to
        // the nested parseJson, which decides what to do with it.
        playEndInfo.adWebCardInfo.parseJson(jSONObject.optJSONObject(unnamed.StringDecoder.RYJD1("", "")));
        playEndInfo.endTopToolBarInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
        playEndInfo.endTopToolBarInfo.parseJson(jSONObject.optJSONObject(unnamed.StringDecoder.RYJD1("", "")));
    }

    private static JSONObject toJson(com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo playEndInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        if (playEndInfo.type != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), playEndInfo.type);
        }
        if (playEndInfo.showLandingPage3 != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), playEndInfo.showLandingPage3);
        }
        // Both nested models are handed to putModel unconditionally; there is no zero check like
        // the one on the int fields above.
        com.kwad.sdk.utils.JsonUtils2.putModel(jSONObject, unnamed.StringDecoder.RYJD1("", ""), playEndInfo.adWebCardInfo);
        com.kwad.sdk.utils.JsonUtils2.putModel(jSONObject, unnamed.StringDecoder.RYJD1("", ""), playEndInfo.endTopToolBarInfo);
        return jSONObject;
    }
}

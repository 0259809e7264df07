/*
 * Copies the single boolean pageState of a TachikomaPage model to and from a JSONObject, under a
 * key from StringDecoder.RYJD1, after casting the generic JsonModel for the JsonParser2 entry
 * points.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class PageStateJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.components.core.webview.tachikoma.model.TachikomaPage) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.tachikoma.model.TachikomaPage) jsonModel, jSONObject);
    }

    private static void parseJson(com.kwad.components.core.webview.tachikoma.model.TachikomaPage tachikomaPage, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean yields false when the key is missing or the value is not a boolean.
        tachikomaPage.pageState = jSONObject.optBoolean(unnamed.StringDecoder.RYJD1("", ""));
    }

    private static JSONObject toJson(com.kwad.components.core.webview.tachikoma.model.TachikomaPage tachikomaPage, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        // Only true is written. A false value leaves no key, which the parse step reads back as
        // false, so both states survive a round trip.
        if (tachikomaPage.pageState) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), tachikomaPage.pageState);
        }
        return jSONObject;
    }
}

/*
 * Moves a page description of url, title and a nav-bar flag between TachikomaPageInfo and a
 * JSONObject through JsonParser2. Reading assigns every field with optString or optBoolean.
 * Writing skips empty strings and a false flag, which read back as "" and false anyway.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaPageJsonParser implements JsonParser2 {
    /**
     * Null json leaves the model unchanged; otherwise absent keys reset url and title to "" and
     * showNavBar to false.
     */
    private static void parseFrom(TachikomaPageInfo tachikomaPageInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        tachikomaPageInfo.url = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; keep it empty instead
        if (JSONObject.NULL.toString().equals(tachikomaPageInfo.url)) {
            tachikomaPageInfo.url = "";
        }
        tachikomaPageInfo.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tachikomaPageInfo.title)) {
            tachikomaPageInfo.title = "";
        }
        // optBoolean gives false for a missing key or a value that is not a boolean.
        tachikomaPageInfo.showNavBar = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeTo(TachikomaPageInfo tachikomaPageInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = tachikomaPageInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), tachikomaPageInfo.url);
        }
        String title = tachikomaPageInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), tachikomaPageInfo.title);
        }
        boolean showNavBar = tachikomaPageInfo.showNavBar;
        // Only true is written; false is left out since parseFrom's optBoolean default restores
        // it.
        if (showNavBar) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), showNavBar);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((TachikomaPageInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFrom((TachikomaPageInfo) model, json);
    }
}

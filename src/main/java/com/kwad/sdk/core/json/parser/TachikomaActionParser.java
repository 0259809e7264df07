/*
 * Converts a TachikomaActionInfo to and from a JSONObject: two string fields and two int fields.
 * The cast in parseJson and toJson sends the model to readFields or writeFields. On read, absent
 * values become "" or 0, and a JSON null string becomes "". On write, empty strings and zero ints
 * are skipped, so writing and then reading keeps the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaActionInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaActionParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        // Any other model type throws ClassCastException here.
        readFields((TachikomaActionInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((TachikomaActionInfo) object, json);
    }

    private static void readFields(TachikomaActionInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.payload = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null". Without this check, payload would hold
        // that four-letter string instead of being empty.
        if (JSONObject.NULL.toString().equals(info.payload)) {
            info.payload = "";
        }
        // A missing or non-numeric value gives 0. For example, a string "3" gives 3, and an object
        // gives 0.
        info.actionType = json.optInt(StringDecoder.decode("", ""));
        info.sceneType = json.optInt(StringDecoder.decode("", ""));
        info.extraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extraData)) {
            info.extraData = "";
        }
    }

    private static JSONObject writeFields(TachikomaActionInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // null and "" are both omitted, matching what readFields yields for an absent key.
        if (info.payload != null && !info.payload.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.payload);
        }
        if (info.actionType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.actionType);
        }
        if (info.sceneType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.sceneType);
        }
        if (info.extraData != null && !info.extraData.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.extraData);
        }
        return json;
    }
}

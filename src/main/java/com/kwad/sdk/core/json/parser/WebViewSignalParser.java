/*
 * Converts a TachikomaSignalInfo with one int value to and from a JSONObject. Reading uses optInt,
 * so an absent or non-numeric key gives 0. Writing adds the key only when the value is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaSignalInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewSignalParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFields((TachikomaSignalInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((TachikomaSignalInfo) object, json);
    }

    private static void readFields(TachikomaSignalInfo info, JSONObject json) {
        // With a null source the previous value is kept rather than reset to 0.
        if (json == null) {
            return;
        }
        info.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaSignalInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // 0 is never written, and its absence reads back as 0.
        if (info.value != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.value);
        }
        return json;
    }
}

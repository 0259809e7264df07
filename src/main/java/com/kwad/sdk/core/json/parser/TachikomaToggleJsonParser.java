/*
 * Converts the single boolean enabled field of a TachikomaToggle to and from a JSONObject, with
 * parseJson and toJson casting the JsonModel and delegating to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.data.TachikomaToggle;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaToggleJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((TachikomaToggle) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((TachikomaToggle) model, jSONObject);
    }

    private static void readFields(TachikomaToggle tachikomaToggle, JSONObject jSONObject) {
        // A null source returns early, so the field keeps its current value.
        if (jSONObject == null) {
            return;
        }
        tachikomaToggle.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaToggle tachikomaToggle, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written; false is left out and read back as false, because optBoolean
        // defaults to false.
        if (tachikomaToggle.enabled) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaToggle.enabled);
        }
        return jSONObject;
    }
}

/*
 * Moves the int count of a TachikomaCounter between the model and a JSONObject; parseJson and
 * toJson cast the JsonModel and call readFields or writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.data.TachikomaCounter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaCounterJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((TachikomaCounter) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((TachikomaCounter) model, jSONObject);
    }

    private static void readFields(TachikomaCounter tachikomaCounter, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Instead of the plain zero default, a missing or non-numeric count falls back to a number
        // parsed from a decoded string; if that string is not an integer, this throws
        // NumberFormatException.
        tachikomaCounter.count = jSONObject.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(TachikomaCounter tachikomaCounter, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The count is written every time, even when it is 0, so readFields recovers the stored
        // value rather than its fallback.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaCounter.count);
        return jSONObject;
    }
}

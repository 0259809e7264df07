/*
 * Converts the single int state of a TachikomaState to and from a JSONObject, with the JsonParser2
 * methods casting the model and calling readFields or writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.data.TachikomaState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaStateJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((TachikomaState) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((TachikomaState) model, jSONObject);
    }

    private static void readFields(TachikomaState tachikomaState, JSONObject jSONObject) {
        // A null source leaves the state untouched; otherwise a missing or non-numeric entry reads
        // as 0.
        if (jSONObject == null) {
            return;
        }
        tachikomaState.state = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaState tachikomaState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // State 0 is omitted on write and restored as 0 on read, because optInt defaults to 0.
        if (tachikomaState.state != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaState.state);
        }
        return jSONObject;
    }
}

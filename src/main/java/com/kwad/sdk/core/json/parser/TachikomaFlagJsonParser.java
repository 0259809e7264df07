/*
 * Converts the boolean enabled flag and the int value of a TachikomaFlag to and from a JSONObject,
 * through casts in parseJson and toJson that delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.handler.FlagHandler.TachikomaFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaFlagJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((TachikomaFlag) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((TachikomaFlag) model, jSONObject);
    }

    private static void readFields(TachikomaFlag tachikomaFlag, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false for a missing key or for a value that is neither a boolean nor
        // the text true or false; the optInt below gives 0 in the same way.
        tachikomaFlag.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        tachikomaFlag.value = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaFlag tachikomaFlag, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true and non-zero values are emitted, so an all-default flag becomes an empty
        // object, which reads back as false and 0.
        if (tachikomaFlag.enabled) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaFlag.enabled);
        }
        if (tachikomaFlag.value != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaFlag.value);
        }
        return jSONObject;
    }
}

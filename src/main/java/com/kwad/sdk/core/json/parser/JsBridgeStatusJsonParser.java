/*
 * Converts the single int status of a JsBridgeStatus to and from a JSONObject, with parseJson and
 * toJson casting the JsonModel and forwarding to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusJsHandler.JsBridgeStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsBridgeStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((JsBridgeStatus) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((JsBridgeStatus) model, jSONObject);
    }

    private static void readFields(JsBridgeStatus jsBridgeStatus, JSONObject jSONObject) {
        // With no source object the status keeps its current value; otherwise a missing or
        // non-numeric entry reads as 0.
        if (jSONObject == null) {
            return;
        }
        jsBridgeStatus.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(JsBridgeStatus jsBridgeStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 is not written, and this still round-trips because readFields reads a
        // missing key as 0.
        if (jsBridgeStatus.status != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), jsBridgeStatus.status);
        }
        return jSONObject;
    }
}

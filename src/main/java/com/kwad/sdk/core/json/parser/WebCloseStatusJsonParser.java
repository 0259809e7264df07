/*
 * Moves a WebCloseStatus between a model and a JSONObject; it holds a success flag and an int
 * close type. Both JsonParser2 methods cast the generic model and delegate to the static helpers.
 * On read, a null object leaves the model unchanged. On write, a null object is replaced by a new
 * one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebCloseStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((WebCloseStatus) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((WebCloseStatus) model, object);
    }

    private static void readFromJson(WebCloseStatus status, JSONObject object) {
        if (object == null) {
            return;
        }
        // Absent keys read as false and 0, the same values writeToJson leaves out, so a write
        // followed by a read gives back both fields.
        status.interactSuccess = object.optBoolean(StringDecoder.decode("", ""));
        status.closeType = object.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebCloseStatus status, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Only true is stored, since false is what a reader gets for a missing key anyway.
        if (status.interactSuccess) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), status.interactSuccess);
        }
        if (status.closeType != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), status.closeType);
        }
        return object;
    }
}

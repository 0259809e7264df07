/*
 * Copies the integer status of a StatusHandler.StatusData to and from a JSONObject under one
 * decoded key. Both public methods cast the JsonModel and delegate, so the model must be a
 * StatusData. On read, a null object leaves the model unchanged. On write, a null object is
 * replaced by a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((StatusHandler.StatusData) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((StatusHandler.StatusData) model, object);
    }

    private static void readFromJson(StatusHandler.StatusData param, JSONObject object) {
        if (object == null) {
            return;
        }
        param.status = object.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(StatusHandler.StatusData param, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Zero is left out because optInt reads a missing key back as 0, so the value survives a
        // write then read.
        if (param.status != 0) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), param.status);
        }
        return object;
    }
}

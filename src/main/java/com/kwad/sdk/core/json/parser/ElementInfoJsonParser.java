/*
 * Maps an ElementInfoHandler.ElementInfo to and from a JSONObject holding one string field,
 * elementId. The JsonParser2 methods cast the generic JsonModel and delegate to the private
 * helpers, so any other model type fails with ClassCastException. Writing skips a null or empty
 * id. Reading a missing key yields an empty string, so both directions treat empty as the default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ElementInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ElementInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        readFromJson((ElementInfoHandler.ElementInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return writeToJson((ElementInfoHandler.ElementInfo) model, object);
    }

    private static void readFromJson(ElementInfoHandler.ElementInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        info.elementId = object.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null value, and this line maps that back to
        // an empty id.
        if (JSONObject.NULL.toString().equals(info.elementId)) {
            info.elementId = "";
        }
    }

    private static JSONObject writeToJson(ElementInfoHandler.ElementInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (info.elementId != null && !info.elementId.equals("")) {
            JsonUtils2.putValue(object, StringDecoder.decode("", ""), info.elementId);
        }
        return object;
    }
}

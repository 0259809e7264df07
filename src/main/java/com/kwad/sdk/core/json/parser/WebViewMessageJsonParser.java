/*
 * Converts the MessageData of WebViewMessageHandler to and from JSON for JsonParser2, handling one
 * string field, message. Parsing reads it with optString. Building writes it only when it is
 * non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewMessageJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The fully qualified cast throws ClassCastException for any other model type.
        parseFields((com.kwad.components.core.webview.jshandler.WebViewMessageHandler.MessageData) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((com.kwad.components.core.webview.jshandler.WebViewMessageHandler.MessageData) model, object);
    }

    private static void parseFields(com.kwad.components.core.webview.jshandler.WebViewMessageHandler.MessageData messageData, JSONObject json) {
        // A null object leaves the current message unchanged.
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        messageData.message = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(messageData.message)) {
            messageData.message = "";
        }
    }

    private static JSONObject buildJson(com.kwad.components.core.webview.jshandler.WebViewMessageHandler.MessageData messageData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null or "" is skipped, so a JSON null in the input, stored as "", produces no key on
        // output.
        if (messageData.message != null && !messageData.message.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), messageData.message);
        }
        // The caller's object, or the newly created one, is returned with the message key added
        // when present.
        return json;
    }
}

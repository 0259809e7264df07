/*
 * Converts a TachikomaMessage's single string field to and from a JSONObject through the
 * JsonParser2 entry points, which cast the model and delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaMessage;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MessageJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseMessage((TachikomaMessage) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildMessage((TachikomaMessage) jsonmodel, json);
    }
    private static void parseMessage(TachikomaMessage model, JSONObject json) {
        if (json == null) {
            return;
        }

        model.message = json.optString(StringDecoder.decode("", ""));
        // Any value read as the text JSONObject.NULL.toString() yields is replaced by "", so both
        // a missing key and that text leave an empty message.
        if (JSONObject.NULL.toString().equals(model.message)) {
            model.message = "";
        }
    }
    
    private static JSONObject buildMessage(TachikomaMessage model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Null and empty messages are omitted, matching the "" that parsing yields for a missing
        // key.
        if (model.message != null && !model.message.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.message);
        }

        return json;
    }
}

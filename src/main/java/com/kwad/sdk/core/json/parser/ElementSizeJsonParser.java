/*
 * Maps the height of an ElementSize to and from a JSONObject under a key from
 * StringDecoder.decode. parseJson and toJson cast the model and delegate to readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.ElementSize;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ElementSizeJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((ElementSize) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((ElementSize) model, json);
    }

    private static void readFields(ElementSize elementSize, JSONObject json) {
        if (json == null) {
            return;
        }
        elementSize.height = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(ElementSize elementSize, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A height of 0 is left out and reads back as 0, since optInt defaults to 0.
        if (elementSize.height != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), elementSize.height);
        }
        return json;
    }
}

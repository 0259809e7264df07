/*
 * Maps the single text value of a string model to and from a JSON object, with the public
 * interface methods casting the model and calling private static helpers. On input a missing key
 * gives "", and a JSON null, which optString returns as "null", is also turned into "". On output
 * a null or empty value is left out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaString;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaStringJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((TachikomaString) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((TachikomaString) model, jsonObject);
    }

    private static void parseJson(TachikomaString string, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        string.value = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(string.value)) {
            string.value = "";
        }
    }

    private static JSONObject toJson(TachikomaString string, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Example: a value of "" writes nothing, and parsing the resulting object gives "" back.
        if (string.value != null && !string.value.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), string.value);
        }
        return jsonObject;
    }
}

/*
 * Moves the text string of TextCounterHandler.TextParams between the model and a JSONObject, with
 * parseJson and toJson casting the model and delegating to the private helpers. Reading assigns
 * text from the entry. Writing adds the entry to the given object, or a new one, only when text is
 * non-empty, so null, missing and empty text all end up as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.TextCounterHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TextJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((TextCounterHandler.TextParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((TextCounterHandler.TextParams) model, json);
    }

    private static void applyFields(TextCounterHandler.TextParams textParams, JSONObject json) {
        if (json == null) {
            return;
        }
        textParams.text = json.optString(StringDecoder.decode("", ""));
        // A JSON null arrives from optString as the text "null" and is stored as "".
        if (JSONObject.NULL.toString().equals(textParams.text)) {
            textParams.text = "";
        }
    }

    private static JSONObject buildJson(TextCounterHandler.TextParams textParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(textParams.text == null || textParams.text.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), textParams.text);
        }
        return json;
    }
}

/*
 * Moves the single data string of JsDataHandler.JsDataParams between the model and a JSONObject;
 * parseJson and toJson cast the generic model and delegate to the private helpers. An empty or
 * null string is never written, and the reader turns an absent key or a null value into "". A
 * round trip therefore keeps the text, except that null becomes "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsDataHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((JsDataHandler.JsDataParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((JsDataHandler.JsDataParams) model, json);
    }

    private static void applyFields(JsDataHandler.JsDataParams jsDataParams, JSONObject json) {
        if (json == null) {
            return;
        }
        jsDataParams.data = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as "null", which is mapped here to "".
        if (JSONObject.NULL.toString().equals(jsDataParams.data)) {
            jsDataParams.data = "";
        }
    }

    private static JSONObject buildJson(JsDataHandler.JsDataParams jsDataParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(jsDataParams.data == null || jsDataParams.data.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsDataParams.data);
        }
        return json;
    }
}

/*
 * Converts the data string of WebViewDataHandler.WebViewDataParams to and from a JSONObject.
 * parseJson and toJson cast the generic model, so any other model type throws ClassCastException,
 * and then delegate to the private helpers. On parse, a null object leaves data untouched;
 * otherwise data gets the entry's text or "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebViewDataHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((WebViewDataHandler.WebViewDataParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((WebViewDataHandler.WebViewDataParams) model, json);
    }

    private static void applyFields(WebViewDataHandler.WebViewDataParams webViewDataParams, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewDataParams.data = json.optString(StringDecoder.decode("", ""));
        // optString returns "null" for a JSON null value, which is replaced by "" here.
        if (JSONObject.NULL.toString().equals(webViewDataParams.data)) {
            webViewDataParams.data = "";
        }
    }

    private static JSONObject buildJson(WebViewDataHandler.WebViewDataParams webViewDataParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty text are not written, matching the "" the reader produces for a missing
        // entry.
        if (!(webViewDataParams.data == null || webViewDataParams.data.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webViewDataParams.data);
        }
        return json;
    }
}

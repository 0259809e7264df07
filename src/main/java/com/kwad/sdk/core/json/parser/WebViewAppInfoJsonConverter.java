/*
 * Reads and writes a web-view app-info model with two text fields, a URL and a package name, under
 * keys produced by StringDecoder.decode. parseJson and toJson cast the model and delegate to
 * static helpers. Reading maps a missing value, a JSON null or the literal text "null" to an empty
 * string. Writing skips empty or null values, so a round trip keeps the defaults stable.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewAppInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException for any model other than WebViewAppInfo.
        populateFromJson((com.kwad.components.core.webview.handler.model.WebViewAppInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return serializeToJson((com.kwad.components.core.webview.handler.model.WebViewAppInfo) jsonModel, jsonObject);
    }

    // optString yields the text "null" for JSON null values; such values are stored as empty strings.
    private static void populateFromJson(com.kwad.components.core.webview.handler.model.WebViewAppInfo webViewAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key yields an empty string from optString, so url is never null after parsing.
        webViewAppInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewAppInfo.url)) {
            webViewAppInfo.url = "";
        }
        webViewAppInfo.packageName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewAppInfo.packageName)) {
            webViewAppInfo.packageName = "";
        }
    }

    private static JSONObject serializeToJson(com.kwad.components.core.webview.handler.model.WebViewAppInfo webViewAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null or empty url is left out, so parsing the result leaves the field as an empty string
        // again.
        if (webViewAppInfo.url != null && !webViewAppInfo.url.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), webViewAppInfo.url);
        }
        if (webViewAppInfo.packageName != null && !webViewAppInfo.packageName.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), webViewAppInfo.packageName);
        }
        return jsonObject;
    }
}

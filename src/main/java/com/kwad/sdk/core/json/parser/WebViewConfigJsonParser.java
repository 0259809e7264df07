/*
 * Converts a web view setup of page url, title, type code and params string between WebViewConfig
 * and a JSONObject under JsonParser2. toJson and parseJson cast the model and delegate to static
 * helpers that read or write the four fields in the same order. Writing skips 0 and empty text,
 * and reading turns absent keys back into 0 and "", so defaults survive a round trip without being
 * stored.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewConfigJsonParser implements JsonParser2 {
    /**
     * A null json leaves every field as it was; otherwise each of the four is assigned, even when
     * its key is absent.
     */
    private static void parseFrom(WebViewConfig webViewConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewConfig.pageUrl = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; keep it empty instead
        if (JSONObject.NULL.toString().equals(webViewConfig.pageUrl)) {
            webViewConfig.pageUrl = "";
        }
        webViewConfig.pageTitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewConfig.pageTitle)) {
            webViewConfig.pageTitle = "";
        }
        // optInt yields 0 when the page type key is missing or not numeric, matching the value
        // writeTo leaves out.
        webViewConfig.pageType = json.optInt(StringDecoder.decode("", ""));
        webViewConfig.pageParams = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewConfig.pageParams)) {
            webViewConfig.pageParams = "";
        }
    }

    private static JSONObject writeTo(WebViewConfig webViewConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String pageUrl = webViewConfig.pageUrl;
        if (pageUrl != null && !pageUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webViewConfig.pageUrl);
        }
        String pageTitle = webViewConfig.pageTitle;
        if (pageTitle != null && !pageTitle.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webViewConfig.pageTitle);
        }
        int pageType = webViewConfig.pageType;
        if (pageType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), pageType);
        }
        String pageParams = webViewConfig.pageParams;
        if (pageParams != null && !pageParams.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webViewConfig.pageParams);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException when model is not a WebViewConfig.
        return writeTo((WebViewConfig) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFrom((WebViewConfig) model, json);
    }
}

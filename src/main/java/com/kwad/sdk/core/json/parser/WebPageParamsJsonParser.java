/*
 * Copies a web page request of url, title and params text between WebPageParams and a JSONObject
 * via JsonParser2. All three fields go through the same steps: optString on read with the
 * JSON-null check, and on write a put only when the text is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebPageParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebPageParamsJsonParser implements JsonParser2 {
    /**
     * When json is null the method returns at once and the model keeps its values; otherwise all
     * three fields are replaced, with "" for any missing key.
     */
    private static void parseFrom(WebPageParams webPageParams, JSONObject json) {
        if (json == null) {
            return;
        }
        webPageParams.url = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; keep it empty instead
        if (JSONObject.NULL.toString().equals(webPageParams.url)) {
            webPageParams.url = "";
        }
        webPageParams.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.title)) {
            webPageParams.title = "";
        }
        webPageParams.params = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.params)) {
            webPageParams.params = "";
        }
    }

    /**
     * A passed-in object is filled and returned as is; null produces a new JSONObject. Example:
     * url "a", title null and params "" yield an object holding only the url entry.
     */
    private static JSONObject writeTo(WebPageParams webPageParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = webPageParams.url;
        if (url != null && !url.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webPageParams.url);
        }
        String title = webPageParams.title;
        if (title != null && !title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webPageParams.title);
        }
        String params = webPageParams.params;
        if (params != null && !params.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webPageParams.params);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((WebPageParams) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFrom((WebPageParams) model, json);
    }
}

/*
 * Maps a web-view result model to and from a JSON object; the model holds an integer code, a
 * message and a nested rectangle. The public interface methods cast to the result type and
 * delegate to private static helpers. The code and message are written only when non-zero or
 * non-empty. The rectangle is always created on parse and always passed to putModel on output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.handler.model.WebRect;
import com.kwad.sdk.core.webview.handler.model.WebViewBeanParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewResultJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((WebViewBeanParser) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((WebViewBeanParser) model, jsonObject);
    }

    private static void parseJson(WebViewBeanParser webViewBeanParser, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        webViewBeanParser.code = jsonObject.optInt(StringDecoder.decode("", ""));
        // A JSON null message comes back from optString as the text "null" and is cleared to "".
        webViewBeanParser.message = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewBeanParser.message)) {
            webViewBeanParser.message = "";
        }
        webViewBeanParser.rect = new WebRect();
        // optJSONObject returns null for a missing or non-object value, and the fresh WebRect
        // receives that null unchanged.
        webViewBeanParser.rect.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(WebViewBeanParser webViewBeanParser, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (webViewBeanParser.code != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewBeanParser.code);
        }
        if (webViewBeanParser.message != null && !webViewBeanParser.message.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewBeanParser.message);
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), webViewBeanParser.rect);
        return jsonObject;
    }
}

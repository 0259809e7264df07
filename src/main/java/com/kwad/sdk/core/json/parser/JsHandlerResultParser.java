/*
 * Converts a JsHandlerResult to and from JSON: a success flag, a message, a code, and a nested
 * WebViewBeanParser. parseJson and toJson cast the model and call private static helpers. Scalar
 * fields follow the usual pattern of defaults on read and omission on write. The nested object is
 * always rebuilt on read and handed to putModel on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsResultHandler.JsHandlerResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.WebViewBeanParser;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerResultParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readJsHandlerResult((JsHandlerResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeJsHandlerResult((JsHandlerResult) jsonModel, jSONObject);
    }

    private static void readJsHandlerResult(JsHandlerResult jsHandlerResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null source skips all fields, including creating the nested WebViewBeanParser, so
            // that field keeps its previous value.
            return;
        }
        // optBoolean is false for an absent or non-boolean key, and also accepts the strings
        // "true" and "false".
        jsHandlerResult.success = jSONObject.optBoolean(StringDecoder.decode("", ""));
        jsHandlerResult.message = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsHandlerResult.message)) {
            jsHandlerResult.message = "";
        }
        jsHandlerResult.code = jSONObject.optInt(StringDecoder.decode("", ""));
        // A new WebViewBeanParser replaces any earlier one before parsing. optJSONObject returns
        // null when the key is absent or not an object, and that null is passed on to parseJson.
        jsHandlerResult.webViewBeanParser = new WebViewBeanParser();
        jsHandlerResult.webViewBeanParser.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeJsHandlerResult(JsHandlerResult jsHandlerResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // false is the default and is never written, so a missing flag and a false flag read back
        // the same.
        if (jsHandlerResult.success) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), jsHandlerResult.success);
        }
        if (jsHandlerResult.message != null && !jsHandlerResult.message.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), jsHandlerResult.message);
        }
        if (jsHandlerResult.code != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), jsHandlerResult.code);
        }
        // The nested model is passed to putModel with no null or empty check, unlike the scalar
        // fields above.
        JsonUtils2.putModel(jSONObject, StringDecoder.decode("", ""), jsHandlerResult.webViewBeanParser);
        return jSONObject;
    }
}

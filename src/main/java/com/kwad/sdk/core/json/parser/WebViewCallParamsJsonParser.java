/*
 * Reads and writes the single int type of a WebViewCallHandler.CallParams.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebViewCallHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCallParamsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseCallParams((WebViewCallHandler.CallParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toCallParamsJson((WebViewCallHandler.CallParams) jsonModel, jsonObject);
    }

    private static void parseCallParams(WebViewCallHandler.CallParams callParams, JSONObject jsonObject) {
        if (jsonObject != null) {
            // A missing or non-numeric type becomes 0.
            callParams.type = jsonObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toCallParamsJson(WebViewCallHandler.CallParams callParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A type of 0 writes no key, and that absent key parses back to 0 again.
        if (callParams.type != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), callParams.type);
        }
        return jsonObject;
    }
}

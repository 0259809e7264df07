/*
 * Converts three string parameters for a web view script call to and from JSON, with one rule for
 * all of them. A missing key or a JSON null reads as "", and a null or "" value is left out on
 * writing. Reading with no source object leaves the parameters untouched, while writing with no
 * target builds a new object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.WebViewJsParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewJsParamsJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((WebViewJsParams) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        // When the passed object is non-null, it is the one returned, after being filled in place.
        return writeFields((WebViewJsParams) jsonModel, dstObject);
    }

    private static void readFields(WebViewJsParams baseAdTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key but the text null for a JSON null. The check after
        // each read collapses both cases to "".
        baseAdTemplate.paramOne = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.paramOne)) {
            baseAdTemplate.paramOne = "";
        }
        baseAdTemplate.paramTwo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.paramTwo)) {
            baseAdTemplate.paramTwo = "";
        }
        baseAdTemplate.paramThree = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.paramThree)) {
            baseAdTemplate.paramThree = "";
        }
    }

    private static JSONObject writeFields(WebViewJsParams baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each parameter is checked on its own, so any mix of present and absent keys can be
        // produced. With all three empty, no keys are added.
        if (baseAdTemplate.paramOne != null && !baseAdTemplate.paramOne.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.paramOne);
        }
        if (baseAdTemplate.paramTwo != null && !baseAdTemplate.paramTwo.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.paramTwo);
        }
        if (baseAdTemplate.paramThree != null && !baseAdTemplate.paramThree.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.paramThree);
        }
        return json;
    }
}

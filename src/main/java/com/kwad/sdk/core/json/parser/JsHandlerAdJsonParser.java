/*
 * Converts the creative id and ad style of AdCreativeHandler.CreativeData to and from a
 * JSONObject, using decoded fallback values on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AdCreativeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerAdJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException if the model is not a CreativeData.
        fillFromJson((AdCreativeHandler.CreativeData) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdCreativeHandler.CreativeData) jsonModel, json);
    }

    private static void fillFromJson(AdCreativeHandler.CreativeData creativeData, JSONObject json) {
        if (json == null) {
            return;
        }
        // Both fallbacks are parsed from decoded strings by the Long and Integer constructors on
        // every call. They take effect only when the key is missing or its value cannot be
        // converted to a number.
        creativeData.creativeId = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        creativeData.adStyle = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(AdCreativeHandler.CreativeData creativeData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both fields are written unconditionally. A zero is therefore kept in the output instead
        // of turning into the decoded fallback when read back.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), creativeData.creativeId);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), creativeData.adStyle);
        return json;
    }
}

/*
 * Reads and writes the four fields of a JsHandlerParam against a JSONObject, taking every key from
 * StringDecoder. parseJson and toJson only cast the generic JsonModel and hand off to the private
 * static helpers, so any other model type throws ClassCastException. Writing leaves out each field
 * that holds its default, and the opt getters used for reading return those same defaults for
 * absent keys, so a written-then-read object keeps all four values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.JsHandlerParam;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerParamJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((JsHandlerParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((JsHandlerParam) jsonModel, json);
    }

    /**
     * A null object changes nothing, but a present object with a key missing resets that field to
     * 0, 0L or false instead of keeping its earlier value.
     */
    private static void parseFields(JsHandlerParam param, JSONObject json) {
        if (json == null) {
            return;
        }
        param.errorCode = json.optInt(StringDecoder.decode("", ""));
        param.extraCode = json.optInt(StringDecoder.decode("", ""));
        param.extraValue = json.optLong(StringDecoder.decode("", ""));
        param.extraFlag = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * The caller's object is filled in place and returned; a new one is made only when none is
     * passed in.
     */
    private static JSONObject writeFields(JsHandlerParam param, JSONObject json) {
        JSONObject jsonObject = json != null ? json : new JSONObject();
        if (param.errorCode != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), param.errorCode);
        }
        if (param.extraCode != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), param.extraCode);
        }
        if (param.extraValue != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), param.extraValue);
        }
        if (param.extraFlag) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), param.extraFlag);
        }
        return jsonObject;
    }
}

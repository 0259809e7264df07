/*
 * Copies an ad log model's four fields (a flag, a code, a time and a type) between the model and a
 * JSONObject. parseJson and toJson cast the model and hand off to the two private helpers, and
 * each helper looks up its keys through StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogJsonParser2 implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        // The cast throws ClassCastException if a model of another type is passed in.
        readFields((AdLogInfo) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdLogInfo) jsonModel, dstObject);
    }

    private static void readFields(AdLogInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean yields false when the key is missing. This matches writeFields, which leaves
        // the key out whenever the flag is false, so false survives a round trip.
        baseAdTemplate.enabled = json.optBoolean(StringDecoder.decode("", ""));
        // The fallbacks for code, time and type are parsed from decoded strings on each call. A
        // missing or unconvertible value therefore takes that parsed number instead of zero.
        baseAdTemplate.code = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        baseAdTemplate.time = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        baseAdTemplate.type = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdLogInfo baseAdTemplate, JSONObject json) {
        // A null target is not an error here, unlike in reading: a fresh object is made, filled
        // and returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (baseAdTemplate.enabled) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.enabled);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.code);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.time);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.type);
        return json;
    }
}

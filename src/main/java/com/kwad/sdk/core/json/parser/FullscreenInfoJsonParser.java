/*
 * Moves a long time value and an int count of a fullscreen model into and out of a JSON object.
 * Parsing leaves the model untouched when the object is null and otherwise fills both fields,
 * using 0 for missing keys. Serialization writes each field only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.fullscreen.model.FullscreenInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullscreenInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((FullscreenInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((FullscreenInfo) model, jsonObject);
    }

    private static void parseJson(FullscreenInfo info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // time is read with optLong, so values beyond the int range keep their full width.
        info.time = jsonObject.optLong(StringDecoder.decode("", ""));
        info.count = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(FullscreenInfo info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (info.time != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), info.time);
        }
        if (info.count != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), info.count);
        }
        return jsonObject;
    }
}

/*
 * Converts a CounterInfo's integer count and long timestamp to and from JSON, under keys returned
 * by StringDecoder. Zero values are dropped on output, and a missing key parses back as 0, so both
 * directions agree.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.counter.CounterInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CounterInfoJsonParser implements JsonParser2 {

    private static void parseJson(CounterInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.count = json.optInt(StringDecoder.decode("", ""));
        // optLong returns 0 for an absent or non-numeric value, so after parsing a missing
        // timestamp cannot be told apart from an explicit 0.
        info.timestamp = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(CounterInfo info, JSONObject json) {
        // The caller's object is filled in place when given, otherwise a new one is built and
        // returned.
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Example: count 0 with timestamp 1500 writes only the timestamp key, and parsing that
        // back restores count as 0.
        if (info.count != 0) {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.count);
        }
        if (info.timestamp != 0) {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.timestamp);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((CounterInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((CounterInfo) jsonModel, json);
    }
}

/*
 * Copies the three int fields of TextCounterHandler.CounterParams (current, total, state) between
 * that model and a JSONObject, in both directions. parseJson and toJson cast the generic JsonModel
 * and hand it to private static helpers, so any other model type throws ClassCastException.
 * Reading assigns every field and uses 0 for an absent or non-numeric key. Writing skips zero
 * fields, so parsing the written object restores the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.TextCounterHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CounterJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((TextCounterHandler.CounterParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((TextCounterHandler.CounterParams) model, json);
    }

    private static void applyFields(TextCounterHandler.CounterParams counterParams, JSONObject json) {
        // A null object leaves the model's current values in place rather than resetting them to
        // 0.
        if (json == null) {
            return;
        }
        counterParams.current = json.optInt(StringDecoder.decode("", ""));
        counterParams.total = json.optInt(StringDecoder.decode("", ""));
        counterParams.state = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(TextCounterHandler.CounterParams counterParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero counter is left out because reading an absent key yields 0 anyway; for example,
        // current 0 and total 5 writes only the total entry.
        if (counterParams.current != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), counterParams.current);
        }
        if (counterParams.total != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), counterParams.total);
        }
        if (counterParams.state != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), counterParams.state);
        }
        return json;
    }
}

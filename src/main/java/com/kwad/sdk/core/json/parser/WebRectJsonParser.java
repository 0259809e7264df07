/*
 * Maps a WebRect (double x and y, int width and height) to and from a JSONObject keyed by
 * StringDecoder.decode results. parseJson and toJson cast the model and delegate to readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.WebRect;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebRectJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((WebRect) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((WebRect) model, json);
    }

    private static void readFields(WebRect webRect, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble yields NaN, not 0, for a missing key, while optInt below yields 0.
        webRect.x = json.optDouble(StringDecoder.decode("", ""));
        webRect.y = json.optDouble(StringDecoder.decode("", ""));
        // A fractional width or height is truncated, e.g. 120.9 becomes 120.
        webRect.width = json.optInt(StringDecoder.decode("", ""));
        webRect.height = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(WebRect webRect, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (webRect.x != 0.0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webRect.x);
        }
        if (webRect.y != 0.0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webRect.y);
        }
        // A width of 0 is omitted and reads back as 0.
        if (webRect.width != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webRect.width);
        }
        if (webRect.height != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), webRect.height);
        }
        return json;
    }
}

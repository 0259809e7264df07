/*
 * Maps the single visibility int of VisibilityHandler.ViewVisibilityParams to and from JSON. A
 * missing key reads as 0, and a 0 value is not written, so the value round-trips unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.VisibilityHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ViewVisibilityParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((VisibilityHandler.ViewVisibilityParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((VisibilityHandler.ViewVisibilityParams) jsonModel, json);
    }

    private static void fillFromJson(VisibilityHandler.ViewVisibilityParams viewVisibilityParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt truncates a fractional value, so 1.9 becomes 1. Unreadable or missing values
        // become 0.
        viewVisibilityParams.visibility = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(VisibilityHandler.ViewVisibilityParams viewVisibilityParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped, so a caller cannot use this to send an explicit 0. The receiving side
        // only sees the key as absent.
        if (viewVisibilityParams.visibility != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), viewVisibilityParams.visibility);
        }
        return json;
    }
}

/*
 * Maps the single long creativeId of CreativeIdHandler.CreativeIdParams to and from a JSONObject,
 * with parseJson and toJson casting the model and delegating to the private helpers. Unlike the
 * zero-skipping writers, buildJson always writes the id.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.CreativeIdHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CreativeIdJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((CreativeIdHandler.CreativeIdParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((CreativeIdHandler.CreativeIdParams) model, json);
    }

    private static void applyFields(CreativeIdHandler.CreativeIdParams creativeIdParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // When the key is absent or not numeric, optLong returns the fallback, which is parsed
        // from a decoded string on each call; a decoded text that is not a valid long throws
        // NumberFormatException here.
        creativeIdParams.creativeId = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    private static JSONObject buildJson(CreativeIdHandler.CreativeIdParams creativeIdParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Written even when the id is 0, so the key is always present in the output.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), creativeIdParams.creativeId);
        return json;
    }
}

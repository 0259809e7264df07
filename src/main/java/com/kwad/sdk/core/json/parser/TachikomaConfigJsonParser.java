/*
 * Reads and writes the single configValue field of a TachikomaConfig through the JsonParser2
 * interface, casting the incoming model first.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        TachikomaConfig config = (TachikomaConfig) model;
        fillTachikomaConfig(config, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        TachikomaConfig config = (TachikomaConfig) model;
        return buildTachikomaConfigJson(config, jsonObject);
    }

    private static void fillTachikomaConfig(final TachikomaConfig config,
            final JSONObject jsonObject) {
        // A null source leaves configValue untouched.
        if (jsonObject == null) {
            return;
        }

        // The fallback for a missing or non-numeric value is not 0 but an Integer parsed from a
        // decoded string, auto-unboxed for optInt.
        config.configValue = jsonObject.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")));
        return;
    }

    private static JSONObject buildTachikomaConfigJson(
            final TachikomaConfig config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Written unconditionally, so a zero value still produces a key instead of being left to
        // the default on read.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), config.configValue);
        return json;
    }
}

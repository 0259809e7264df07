/*
 * Converts a TachikomaFlags model's enable flag and int type to and from a JSONObject; the
 * JsonParser2 overrides cast the model and delegate to parseFlags and buildFlags.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaFlags;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaFlagsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseFlags((TachikomaFlags) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildFlags((TachikomaFlags) jsonmodel, json);
    }
    private static void parseFlags(TachikomaFlags model, JSONObject json) {
        if (json == null) {
            return;
        }

        // optBoolean and optInt fall back to false and 0 when a key is absent or unreadable.
        model.enable = json.optBoolean(StringDecoder.decode("", ""));

        model.type = json.optInt(StringDecoder.decode("", ""));
    }
    
    private static JSONObject buildFlags(TachikomaFlags model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Defaults are omitted: an enable of false or a type of 0 adds no key, and parsing
        // restores the same values.
        if (model.enable) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.enable);
        }

        if (model.type != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.type);
        }

        return json;
    }
}

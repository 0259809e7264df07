/*
 * Reads and writes the two int fields of ModeHandler.ModeParams. Reading overwrites both fields,
 * with 0 for a missing key. Writing omits any field that is 0, so the pair round-trips unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ModeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ModeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((ModeHandler.ModeParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ModeHandler.ModeParams) jsonModel, json);
    }

    /**
     * A null json leaves both fields as they were. A non-numeric value, like a missing one, gives
     * 0.
     */
    private static void fillFromJson(ModeHandler.ModeParams modeParams, JSONObject json) {
        if (json == null) {
            return;
        }
        modeParams.type = json.optInt(StringDecoder.decode("", ""));
        modeParams.mode = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * If both fields are 0, nothing is added, and the returned object is empty or unchanged from
     * the caller's.
     */
    private static JSONObject toJson(ModeHandler.ModeParams modeParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (modeParams.type != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), modeParams.type);
        }
        if (modeParams.mode != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), modeParams.mode);
        }
        return json;
    }
}

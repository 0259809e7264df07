/*
 * Maps the single integer status of a TachikomaInfo to and from a JSONObject. A missing key is
 * read as 0, and the key is written only when status is non-zero, so a zero status round-trips
 * through its absence.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaInfoJson implements JsonParser2 {
    /**
     * A null json leaves status untouched. optInt also gives 0 when the value cannot be read as a
     * number.
     */
    private static void fillFromJson(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.status = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Returns the given object, or a new one if it is null. A zero status adds no key and removes
     * none already there.
     */
    private static JSONObject toJson(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int status = info.status;
        if (status != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), status);
        }
        return json;
    }

    /**
     * Casts to TachikomaInfo so the call reaches the private static overload; any other model type
     * throws ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((com.kwad.components.core.webview.tachikoma.model.TachikomaInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.tachikoma.model.TachikomaInfo) jsonModel, json);
    }
}

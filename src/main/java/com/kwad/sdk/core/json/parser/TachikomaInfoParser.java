/*
 * Reads and writes the single integer version of a TachikomaInfo, with 0 meaning absent in both
 * directions: a missing key reads as 0, and 0 is never written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readTachikomaInfo((TachikomaInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeTachikomaInfo((TachikomaInfo) jsonModel, jSONObject);
    }

    private static void readTachikomaInfo(TachikomaInfo tachikomaInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // With no source object the current version is kept rather than reset to 0.
            return;
        }
        // optInt coerces a numeric string such as "3" to 3 and gives 0 for anything it cannot
        // convert.
        tachikomaInfo.version = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeTachikomaInfo(TachikomaInfo tachikomaInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Omitting 0 keeps the output free of a default value that a reader would reconstruct
        // anyway.
        if (tachikomaInfo.version != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaInfo.version);
        }
        return jSONObject;
    }
}

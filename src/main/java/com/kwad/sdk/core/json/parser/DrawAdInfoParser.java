/*
 * Reads and writes the single forcedWatch flag of a DrawAdInfo as a JSON boolean, with parseJson
 * and toJson casting the model and delegating to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DrawAdInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo) model, jSONObject);
    }

    private static void readFields(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false when the key is absent or its value cannot be read as a boolean.
        drawAdInfo.forcedWatch = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        boolean forcedWatch = drawAdInfo.forcedWatch;
        // Only true is written; false leaves no key, which reads back as false, so the flag
        // survives a round trip.
        if (forcedWatch) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), forcedWatch);
        }
        return jSONObject;
    }
}

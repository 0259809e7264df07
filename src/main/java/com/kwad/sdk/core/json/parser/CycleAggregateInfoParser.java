/*
 * Converts the three icon URLs of AdMatrixInfo.CycleAggregateInfo between the model and a
 * JSONObject. parseJson and toJson cast the model and call the private static read and write
 * helpers, which handle the same three fields in the same way. Reading turns a missing key or a
 * JSON null into an empty string. Writing omits null and empty URLs, so a model with only
 * cutIconUrl set produces an object with a single key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CycleAggregateInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readCycleAggregateInfo((AdMatrixInfo.CycleAggregateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeCycleAggregateInfo((AdMatrixInfo.CycleAggregateInfo) jsonModel, jSONObject);
    }

    private static void readCycleAggregateInfo(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Returning early keeps the existing URLs; parseJson does not clear the model when it
            // is given nothing to read.
            return;
        }
        // optString returns "" when the key is absent, so after this block each URL is either real
        // text or "", never null.
        cycleAggregateInfo.cutIconUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // The comparison is written with the constant first, so it works whatever the field holds,
        // and it maps the "null" text produced for a JSON null to "".
        if (JSONObject.NULL.toString().equals(cycleAggregateInfo.cutIconUrl)) {
            cycleAggregateInfo.cutIconUrl = "";
        }
        cycleAggregateInfo.refreshIconUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cycleAggregateInfo.refreshIconUrl)) {
            cycleAggregateInfo.refreshIconUrl = "";
        }
        cycleAggregateInfo.convertIconUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cycleAggregateInfo.convertIconUrl)) {
            cycleAggregateInfo.convertIconUrl = "";
        }
    }

    private static JSONObject writeCycleAggregateInfo(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject jSONObject) {
        // The caller may pass an existing object to collect these keys alongside others; only a
        // null target makes the writer allocate one.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Skipping empty URLs mirrors the read side, where absent keys become "", so parse
        // followed by write does not add empty keys.
        if (cycleAggregateInfo.cutIconUrl != null && !cycleAggregateInfo.cutIconUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cycleAggregateInfo.cutIconUrl);
        }
        if (cycleAggregateInfo.refreshIconUrl != null && !cycleAggregateInfo.refreshIconUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cycleAggregateInfo.refreshIconUrl);
        }
        if (cycleAggregateInfo.convertIconUrl != null && !cycleAggregateInfo.convertIconUrl.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), cycleAggregateInfo.convertIconUrl);
        }
        return jSONObject;
    }
}

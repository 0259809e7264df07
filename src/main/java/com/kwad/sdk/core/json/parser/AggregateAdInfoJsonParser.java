/*
 * Converts an aggregate-ad record (a type code and two text fields) to and from a JSONObject
 * through the JsonParser2 interface. parseJson and toJson cast the model and hand it to private
 * static helpers. Reading fills every field from keys produced by StringDecoder.decode, and
 * writing emits only fields that differ from their defaults. Because absent keys read back as 0 or
 * "", skipping defaults on write still round-trips.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AggregateAdInfoJsonParser implements JsonParser2 {
    /**
     * Leaves the model untouched when json is null; otherwise every field is overwritten, so a key
     * missing from json resets that field to 0 or "".
     */
    private static void parseFrom(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when the key is missing or its value is not numeric, the same value
        // writeTo leaves out.
        adAggregateInfo.aggregateAdType = json.optInt(StringDecoder.decode("", ""));
        adAggregateInfo.upperTab = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; keep it empty instead
        if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    /**
     * Adds to the caller's object when one is passed, mutating and returning that same instance,
     * and creates a fresh one only for null.
     */
    private static JSONObject writeTo(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int aggregateAdType = adAggregateInfo.aggregateAdType;
        if (aggregateAdType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), aggregateAdType);
        }
        String upperTab = adAggregateInfo.upperTab;
        if (upperTab != null && !upperTab.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adAggregateInfo.upperTab);
        }
        String hotTagUrl = adAggregateInfo.hotTagUrl;
        if (hotTagUrl != null && !hotTagUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adAggregateInfo.hotTagUrl);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((AdInfo.AdAggregateInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFrom((AdInfo.AdAggregateInfo) model, json);
    }
}

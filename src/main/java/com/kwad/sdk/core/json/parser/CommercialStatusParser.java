/*
 * Maps a CommercialStatusInfo to and from JSON: two int codes and three URL strings. parseJson
 * overwrites all five fields using org.json defaults. toJson writes only codes that are non-zero
 * and URLs that are non-empty. Those skipped values are exactly what the reader yields for missing
 * keys, so a write followed by a read keeps the values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.status.CommercialStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialStatusParser implements JsonParser2 {
    /**
     * The cast means any other model type throws ClassCastException before the JSON is examined.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((CommercialStatusInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((CommercialStatusInfo) jsonModel, json);
    }

    /**
     * A null json leaves the model unchanged. Otherwise all fields are replaced, and a missing
     * status or resultCode becomes 0.
     */
    private static void fillFromJson(CommercialStatusInfo commercialStatusInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        commercialStatusInfo.status = json.optInt(StringDecoder.decode("", ""));
        commercialStatusInfo.resultCode = json.optInt(StringDecoder.decode("", ""));
        // A JSON null read through optString comes back as "null"; it is stored as empty.
        commercialStatusInfo.url = json.optString(StringDecoder.decode("", ""));
        // A literal "null" string is matched by this text comparison too, so it is also stored as
        // "".
        if (JSONObject.NULL.toString().equals(commercialStatusInfo.url)) {
            commercialStatusInfo.url = "";
        }
        commercialStatusInfo.pageUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialStatusInfo.pageUrl)) {
            commercialStatusInfo.pageUrl = "";
        }
        commercialStatusInfo.fallbackUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialStatusInfo.fallbackUrl)) {
            commercialStatusInfo.fallbackUrl = "";
        }
    }

    /**
     * A status or resultCode of 0 is not written. A reader of the output cannot tell an explicit 0
     * from a missing key, though optInt gives 0 for both.
     */
    private static JSONObject toJson(CommercialStatusInfo commercialStatusInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (commercialStatusInfo.status != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialStatusInfo.status);
        }
        if (commercialStatusInfo.resultCode != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialStatusInfo.resultCode);
        }
        if (commercialStatusInfo.url != null && !commercialStatusInfo.url.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialStatusInfo.url);
        }
        if (commercialStatusInfo.pageUrl != null && !commercialStatusInfo.pageUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialStatusInfo.pageUrl);
        }
        if (commercialStatusInfo.fallbackUrl != null && !commercialStatusInfo.fallbackUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialStatusInfo.fallbackUrl);
        }
        // This is the caller's object when one was supplied, with any keys it already held left in
        // place.
        return json;
    }
}
